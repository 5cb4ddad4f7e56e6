/*
 * Handles results from the activity's launcher in two stages and ignores any result that is not
 * RESULT_OK. In stage 0 the result is a picked document. An image URI goes to UCrop, and stage
 * becomes 1 so this same callback receives the crop result next. Any other URI shows the loading
 * dialog and goes to DispatchTask code 1 through runInBackground. In stage 1 the selected path is
 * saved as the background, and croppedPath is launched in the lifecycle scope.
 */
package wallpaper

import android.app.Activity
import android.net.Uri
import android.widget.Toast
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.lifecycle.lifecycleScope
import com.fensanor.contact.icontact.R
import com.fensanor.contact.icontact.ui.wallpaper.WallpaperActivity
import com.yalantis.ucrop.UCrop
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import java.io.File
import icontact.ui.DispatchTask
import telephony.getContactsRepo
import util.launchInScope
import util.runInBackground

class WallpaperResultCallback(val activity: WallpaperActivity) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            if(activity.stage == 0) {
                val uri = result.data?.data
                if (uri == null) {
                    Toast.makeText(activity, R.string.error, Toast.LENGTH_SHORT).show()
                    return
                }
                val path = uri.toString()
                // This is a substring test on the URI text, so an image whose URI lacks "image" is
                // handled like a video.
                if (path.contains("image")) {
                    // Images are cropped to the screen's aspect ratio first
                    activity.setCropping(true)
                    val dest =  UCrop.of(uri, Uri.fromFile(File(activity.selectedPath!!)))
                    val screenWidth = activity.resources.displayMetrics.widthPixels.toFloat()
                    val screenHeight = activity.resources.displayMetrics.heightPixels
                    var height = (activity.binding.container as MotionLayout).height
                    // Takes the larger of the two heights. For example, a screen height of 2200
                    // and a container height of 2400 gives 2400.
                    height = if(screenHeight < height) height else screenHeight
                    // The crop keeps the screen's width-to-height ratio, and the output is capped
                    // at 1500 by 1500 pixels.
                    val intent = dest.withMaxResultSize(1500, 1500).withAspectRatio(
                        screenWidth, height.toFloat()
                    ).getIntent(activity)
                    activity.stage = 1
                    activity.launcher?.launch(intent)
                } else {
                    if(!activity.loadingDialog.isShowing) activity.loadingDialog.show()
                    runInBackground(
                        DispatchTask(1, activity, uri)
                    )
                }
            } else {
                if (activity.selectedPath != null) {
                    val repo = activity.getContactsRepo()
                    val selected = activity.selectedPath
                    val editor = repo.preferences.edit()
                    editor.putString("path_background", selected)
                    editor.apply()
                    Toast.makeText(
                        activity, R.string.done, Toast.LENGTH_SHORT
                    ).show()
                    activity.launchInScope(activity.croppedPath!!, activity.lifecycleScope)
                }

            }
        }
    }

}
