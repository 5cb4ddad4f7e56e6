package com.fensanor.contact.icontact.ui.wallpaper

import android.os.Bundle
import android.view.View
import com.bumptech.glide.Glide
import com.fensanor.contact.icontact.BaseActivity
import com.fensanor.contact.icontact.R
import com.fensanor.contact.icontact.custom.TouchImageView
import wallpaper.ShowWallpaperClickListener
import wallpaper.ShowWallpaperResultTask
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL

/**
 * The preview of one wallpaper (extra "data_photo", its address), zoomable by pinch. Set downloads
 * it into [backgroundPath] and saves that file as pref "path_background" (ShowWallpaperResultTask).
 */
class ShowWallpaperActivity : BaseActivity() {

    lateinit var loadingDialog: LoadingDialog

    /** The file the last Set wrote; null until a download has succeeded. */
    var photoPath: String? = null

    /** The file Set downloads the wallpaper to. */
    lateinit var backgroundPath: String

    lateinit var photo: TouchImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_show_wallpaper)
        photo = findViewById(R.id.im_photo)
        loadingDialog = LoadingDialog(this)
        backgroundPath = File(filesDir, "background_${System.currentTimeMillis()}").path
        findViewById<View>(R.id.tv_back).setOnClickListener(ShowWallpaperClickListener(this, 0))
        findViewById<View>(R.id.tv_set).setOnClickListener(ShowWallpaperClickListener(this, 1))
        Glide.with(this).load(intent.getStringExtra(EXTRA_PHOTO)).into(photo)
    }

    /**
     * Downloads the wallpaper into [backgroundPath], off the main thread (ProviderFunction
     * kind 12), then reports on the main thread: ShowWallpaperResultTask 1 when it is written, 0 when
     * it failed.
     */
    fun downloadBackground() {
        val written = try {
            URL(intent.getStringExtra(EXTRA_PHOTO)).openStream().use { input ->
                FileOutputStream(backgroundPath).use { input.copyTo(it) }
            }
            photoPath = backgroundPath
            true
        } catch (e: IOException) {
            false
        }
        runOnUiThread(ShowWallpaperResultTask(this, if (written) 1 else 0))
    }

    companion object {
        const val EXTRA_PHOTO = "data_photo"
    }
}
