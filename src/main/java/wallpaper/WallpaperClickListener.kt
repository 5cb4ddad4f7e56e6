/*
 * Routes clicks on the wallpaper list screen by mode: 0 goes back, 1 reloads, and any other value
 * opens the system document picker for a video or an image.
 */
package wallpaper

import android.content.ActivityNotFoundException
import android.content.Intent
import android.view.View
import android.widget.Toast
import com.fensanor.contact.icontact.R
import com.fensanor.contact.icontact.ui.wallpaper.WallpaperActivity

class WallpaperClickListener(
    val activity: WallpaperActivity,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> activity.onBackPressedDispatcher.onBackPressed()
            1 -> activity.reload()
            else -> {
                // Pick a video or an image to use as background
                activity.stage = 0
                // A wildcard type together with EXTRA_MIME_TYPES lets the picker offer both videos
                // and images, which one setType value could not.
                val i = Intent(Intent.ACTION_OPEN_DOCUMENT)
                    .setType("*/*")
                    .addCategory(Intent.CATEGORY_OPENABLE)
                i.putExtra(
                    Intent.EXTRA_MIME_TYPES, arrayOf(
                        "video/*", "image/*"
                    )
                )
                try {
                    // Stage 0, set above, makes WallpaperResultCallback treat the result as a
                    // picked file. A null launcher opens nothing and shows no error.
                    activity.launcher?.launch(i)
                } catch (t: ActivityNotFoundException) {
                    Toast.makeText(activity, R.string.error, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
