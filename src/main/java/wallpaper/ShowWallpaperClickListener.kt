/*
 * Handles clicks on the wallpaper preview screen. Mode 0 goes back, and any other mode shows the
 * loading dialog and passes ProviderFunction with code 12 to runInBackground.
 */
package wallpaper

import android.view.View
import app.contact.ui.ProviderFunction
import com.fensanor.contact.icontact.ui.wallpaper.ShowWallpaperActivity
import util.runInBackground

class ShowWallpaperClickListener(
    val activity: ShowWallpaperActivity,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                activity.onBackPressedDispatcher.onBackPressed()
            }
            else -> {
                activity.loadingDialog.show()
                // The path is cleared before the job starts, so ShowWallpaperResultTask skips
                // saving unless a new path is set.
                activity.photoPath = null
                runInBackground(ProviderFunction(activity, 12))
            }
        }
    }

}
