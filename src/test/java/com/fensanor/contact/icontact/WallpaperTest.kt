/*
 * Tests the wallpaper screens against WallpaperServer in native graphics mode: the category list
 * and grid, the preview with Set, the reload on an empty list, and the user's own image (cropped
 * by UCrop) or video. The result is checked through path_background, read fresh by the background
 * getter. openWallpapers stores the main controller in main so a test can later resume it. Results
 * of activities started for a result are fed back by answer(). The main thread is idled through
 * waitUntil while the background threads and the server work.
 */
package com.fensanor.contact.icontact

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.fensanor.contact.icontact.ui.wallpaper.ShowWallpaperActivity
import com.fensanor.contact.icontact.ui.wallpaper.WallpaperActivity
import com.yalantis.ucrop.UCropActivity
import host.Host
import host.StartApp
import host.WallpaperServer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import testing.waitUntil
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import telephony.TelephonyUtils
import java.io.File

/** Wallpapers from the list the setting names, their zoomable preview, Set, and the user's own image or video. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WallpaperTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val prefs get() = TelephonyUtils.getContactsRepo(app).prefs
    /**
     * Null until a wallpaper has been saved.
     */
    private val background get() = prefs.getString("path_background", null)

    @Before
    fun openOnSettings() {
        Host.install(app)
        prefs.edit().putInt("tab_show", 4).apply()
    }

    /** Lets the main thread run until [done] holds, while the background threads and the server work. */
    private fun waitFor(condition: () -> Boolean) = waitUntil(condition)

    private fun <T : Activity> start(type: Class<T>, intent: Intent): T {
        // A wrong launch fails here on the class name, before an activity is built from it.
        assertEquals(type.name, intent.component?.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** The main screen that the wallpapers were opened from. */
    private lateinit var main: ActivityController<MainActivity>

    private fun openWallpapers(): WallpaperActivity {
        // main is set only here; the first test resumes it to check the wallpaper behind the tabs.
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        main.get().findViewById<View>(R.id.v_wallpaper).performClick()
        return start(WallpaperActivity::class.java, shadowOf(main.get()).nextStartedActivity)
    }

    /**
     * Each label comes from the tv_tab in its tab's custom view.
     */
    private fun tabs(screen: WallpaperActivity) = (0 until screen.binding.secondary.tabCount).map {
        screen.binding.secondary.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tv_tab).text.toString()
    }

    /** Gives [screen] the result of the activity it started last. */
    private fun answer(screen: Activity, code: Int, data: Intent?) =
        shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivityForResult.intent, code, data)

    @Test
    fun aWallpaperOfTheListIsPreviewedAndSet() {
        val screen = openWallpapers()
        // The served list gives two categories, Nature and City.
        waitFor { screen.binding.secondary.tabCount == 2 }
        assertEquals(listOf("Nature", "City"), tabs(screen))
        val grid = screen.binding.footer.findViewById<RecyclerView>(R.id.rv_wallpaper)
        // Three items must be bound and the first image drawn before the screenshot and the tap.
        waitFor { grid.childCount == 3 && grid.getChildAt(0).findViewById<ImageView>(R.id.im_wallpaper).drawable != null }
        StartApp.screenshot(screen.window.decorView, "wallpapers")
        grid.getChildAt(0).findViewById<View>(R.id.im_wallpaper).performClick()

        val preview = start(ShowWallpaperActivity::class.java, shadowOf(screen).nextStartedActivity)
        // The preview receives the image URL in the data_photo extra.
        assertEquals("${WallpaperServer.address}/wallpaper/green.png", preview.intent.getStringExtra("data_photo"))
        waitFor { preview.photo.drawable != null }
        StartApp.screenshot(preview.window.decorView, "wallpaper_preview")
        preview.findViewById<View>(R.id.tv_set).performClick()
        waitFor { background != null }
        // Set saves a file whose bytes equal green.png as the server holds it.
        assertArrayEquals(File(WallpaperServer.DIR, "green.png").readBytes(), File(background!!).readBytes())

        // Back on the main screen, the wallpaper shows behind the tabs.
        main.pause().stop().restart().start().resume()
        assertNotNull(main.get().binding.content.drawable)
    }

    @Test
    fun withoutTheListTheEmptyViewOffersReload() {
        // With the category URL set to none.json, no tabs arrive and the primary view shows.
        prefs.edit().putString(WallpaperActivity.PREF_CATEGORY_URL, "${WallpaperServer.address}/wallpaper/none.json").apply()
        val screen = openWallpapers()
        waitFor { screen.binding.primary.visibility == View.VISIBLE }
        assertEquals(0, screen.binding.secondary.tabCount)
        WallpaperServer.install(app)
        screen.findViewById<View>(R.id.tv_reload).performClick()
        // After install and Reload, the two categories arrive and the primary view goes.
        waitFor { screen.binding.secondary.tabCount == 2 }
        assertEquals(View.GONE, screen.binding.primary.visibility)
    }

    @Test
    fun anOwnImageIsCroppedToTheScreenAndSaved() {
        val picked = File(app.cacheDir, "image_picked.png")
        // A 600 × 600 PNG stands for the picked image.
        picked.outputStream().use { Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val screen = openWallpapers()
        screen.findViewById<View>(R.id.tv_own).performClick()
        answer(screen, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))

        // peek leaves the crop request queued, so answer() below can still take it.
        val crop = shadowOf(screen).peekNextStartedActivityForResult().intent
        val cropper = start(UCropActivity::class.java, crop)
        // UCrop finishes on its own; its result code and intent are handed back to the wallpaper
        // screen.
        waitFor { cropper.isFinishing }
        answer(screen, shadowOf(cropper).resultCode, shadowOf(cropper).resultIntent)
        assertEquals(screen.selectedPath, background)
        // inJustDecodeBounds reads only the size and does not decode pixels.
        val size = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        File(background!!).inputStream().use { BitmapFactory.decodeStream(it, null, size) }
        val metrics = app.resources.displayMetrics
        assertEquals(600, size.outHeight)
        // The crop keeps the height at 600 and takes the screen's aspect ratio. A display 1080
        // wide and 1920 high would give 600 × 1080 / 1920 = 337.5, within 1 px.
        assertEquals(600f * metrics.widthPixels / metrics.heightPixels, size.outWidth.toFloat(), 1f)
    }

    @Test
    fun anOwnVideoIsCopiedToTheSavedFile() {
        // 5000 bytes counting 0 to 255 and wrapping, copied byte for byte.
        val picked = File(app.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(5000) { it.toByte() }) }
        val screen = openWallpapers()
        screen.findViewById<View>(R.id.tv_own).performClick()
        answer(screen, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        waitFor { background != null }
        assertArrayEquals(picked.readBytes(), File(background!!).readBytes())
    }

    @Test
    fun thePreviewZoomsByPinchWithinItsLimits() {
        val intent = Intent(app, ShowWallpaperActivity::class.java).putExtra("data_photo", "${WallpaperServer.address}/wallpaper/teal.png")
        val photo = start(ShowWallpaperActivity::class.java, intent).photo
        waitFor { photo.drawable != null }
        // The platform scales only while the fingers are more than 27 mm (170 px here) apart.
        pinch(photo, 20f, 1000f)
        // A spread growing from 20 to 1000 px clamps the scale at maxScale; the reverse pinch
        // below clamps it at minScale.
        assertEquals(photo.maxScale, photo.saveScale, 0.001f)
        pinch(photo, 1000f, 10f)
        assertEquals(photo.minScale, photo.saveScale, 0.001f)
    }

    /** Two fingers on [view]'s centre moving from [from] to [to] pixels either side of it. */
    private fun pinch(view: View, from: Float, to: Float) {
        // Builds an event with the given number of fingers. Pointer 0 is spread left of centre and
        // pointer 1 is spread right, both at mid-height.
        fun event(action: Int, spread: Float, fingers: Int): MotionEvent {
            val ids = Array(fingers) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
            val points = Array(fingers) {
                MotionEvent.PointerCoords().apply { x = view.width / 2f + if (it == 0) -spread else spread; y = view.height / 2f }
            }
            return MotionEvent.obtain(0, 0, action, fingers, ids, points, 0, 0, 1f, 1f, 0, 0, 0, 0)
        }
        // Puts pointer index 1 into the action bits, so POINTER_DOWN and POINTER_UP refer to the
        // second finger.
        val second = 1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, from, 1))
        view.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN or second, from, 2))
        // Ten evenly spaced moves; for 20 to 1000, step 5 spreads the fingers 510 px each side.
        for (step in 1..10) view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, from + (to - from) * step / 10, 2))
        view.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_UP or second, to, 2))
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, to, 1))
    }
}
