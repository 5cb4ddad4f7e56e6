/*
 * Reports the outcome of a wallpaper job on the preview screen and dismisses the loading dialog
 * first if it is showing. Mode 0 shows an error toast. Any other mode shows a completion toast
 * and, when photoPath is set, launches it in the activity's lifecycle scope and stores the
 * background path in preferences.
 */
package wallpaper

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.fensanor.contact.icontact.R
import com.fensanor.contact.icontact.ui.wallpaper.ShowWallpaperActivity
import telephony.getContactsRepo
import util.launchInScope

class ShowWallpaperResultTask(
    val activity: ShowWallpaperActivity,
    val mode: Int
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                if (activity.loadingDialog.isShowing) activity.loadingDialog.dismiss()
                Toast.makeText(
                    activity, R.string.error,
                    Toast.LENGTH_SHORT
                ).show()
            }
            else -> {
                if (activity.loadingDialog.isShowing) activity.loadingDialog.dismiss()
                Toast.makeText(
                    activity, R.string.complete,
                    Toast.LENGTH_SHORT,
                ).show()
                // A null photoPath skips both the launch and the preference write, so only the
                // toast appears.
                activity.photoPath?.let { s ->
                    activity.launchInScope(s, activity.lifecycleScope)
                    val repo = activity.getContactsRepo()
                    val path = activity.backgroundPath
                    val editor = repo.preferences.edit()
                    // The value saved is backgroundPath, not photoPath. It goes under the same key
                    // that WallpaperResultCallback writes, so whichever runs last wins.
                    editor.putString("path_background", path)
                    editor.apply()
                }
            }
        }
    }

}
