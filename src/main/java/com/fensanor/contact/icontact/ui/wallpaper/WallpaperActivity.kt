package com.fensanor.contact.icontact.ui.wallpaper

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.viewpager2.widget.ViewPager2
import app.fakecall.TaggedDelegate
import com.fensanor.contact.icontact.BaseActivity
import com.fensanor.contact.icontact.R
import com.fensanor.contact.icontact.item.wallpaper.ItemCategory
import com.google.android.material.tabs.TabLayout
import icontact.ui.DispatchTask
import telephony.TelephonyUtils
import util.runInBackground
import wallpaper.WallpaperClickListener
import wallpaper.WallpaperLoadCallback
import wallpaper.WallpaperResultCallback
import java.io.File

/**
 * The wallpapers: a tab per category of the list read from [categoryUrl], each a two-column grid;
 * a tap opens the preview (ShowWallpaperActivity). The user's own image (cropped to the screen by
 * uCrop) or video can be chosen instead; either is saved as pref "path_background".
 */
class WallpaperActivity : BaseActivity() {

    /** The views of activity_wallpaper: the pages, their tabs, the empty view and the root. */
    class Binding(val container: MotionLayout, val footer: ViewPager2, val secondary: TabLayout, val primary: View)

    lateinit var binding: Binding
    lateinit var loadingDialog: LoadingDialog

    /** The loaded categories, one page each. */
    val items = ArrayList<ItemCategory>()

    /** Runs the background tasks' results on the main thread. */
    val handler = Handler(Looper.getMainLooper())

    /** 0 while a pick of the user's own image or video is open, 1 while its crop is. */
    var stage = 0

    /** The file the user's own image or video is written to, which then becomes the background. */
    var selectedPath: String? = null

    /** The background before this screen, deleted once a cropped image replaces it. */
    var croppedPath: String? = null

    /** Where the own video is copied: the same file as [selectedPath]. */
    val outputPath: File get() = File(selectedPath!!)

    /** The pick and crop results, handled by WallpaperResultCallback. */
    var launcher: ActivityResultLauncher<Intent>? =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val cropped = stage != 0
            WallpaperResultCallback(this).onActivityResult(result)
            if (cropped) setCropping(false)
        }

    /** Where the category list is read from: pref "url_category", by default the app's address. */
    val categoryUrl: String
        get() = TelephonyUtils.getContactsRepo(this).prefs.getString(PREF_CATEGORY_URL, null) ?: CATEGORY_URL

    private lateinit var controls: List<View>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallpaper)
        binding = Binding(findViewById(R.id.l_wallpaper), findViewById(R.id.vp_wallpaper), findViewById(R.id.tab_category), findViewById(R.id.l_empty))
        loadingDialog = LoadingDialog(this)
        val back = findViewById<View>(R.id.tv_back)
        val reload = findViewById<View>(R.id.tv_reload)
        val own = findViewById<View>(R.id.tv_own)
        back.setOnClickListener(WallpaperClickListener(this, 0))
        reload.setOnClickListener(WallpaperClickListener(this, 1))
        own.setOnClickListener(WallpaperClickListener(this, 2))
        controls = listOf(back, reload, own)
        selectedPath = File(filesDir, "background_${System.currentTimeMillis()}").path
        croppedPath = TelephonyUtils.getContactsRepo(this).prefs.getString("path_background", null) ?: selectedPath
        reload()
    }

    /** Reads the category list again (in the background); WallpaperLoadCallback(0) shows it. */
    fun reload() {
        items.clear()
        binding.primary.visibility = View.GONE
        if (!loadingDialog.isShowing) loadingDialog.show()
        runInBackground(DispatchTask(2, TaggedDelegate(this), WallpaperLoadCallback(this, 0)))
    }

    /** The buttons are off while an image is cropped. */
    fun setCropping(cropping: Boolean) = setControlsEnabled(!cropping)

    /** Turns the buttons on or off; callable from any thread. */
    fun setControlsEnabled(enabled: Boolean) {
        runOnUiThread { controls.forEach { it.isEnabled = enabled } }
    }

    companion object {
        const val PREF_CATEGORY_URL = "url_category"
        const val CATEGORY_URL = "https://content.example/category.json"
    }
}
