// Stand-in for the uCrop library (not served by any registry): centred crop, no crop screen.
package com.yalantis.ucrop

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build

/**
 * Builds the intent that starts [UCropActivity]: crop [source] to an aspect ratio, fit it within a
 * maximum size and write it to [destination].
 */
class UCrop private constructor(private val source: Uri, private val destination: Uri) {

    private var aspectX = 0f
    private var aspectY = 0f
    private var maxWidth = 0
    private var maxHeight = 0

    /** The crop's width to height ratio, e.g. 1080 by 2340; zero or less keeps the whole image. */
    fun withAspectRatio(x: Float, y: Float): UCrop = apply {
        aspectX = x
        aspectY = y
    }

    /** The largest result, in pixels; a bigger crop is scaled down with its ratio kept. */
    fun withMaxResultSize(width: Int, height: Int): UCrop = apply {
        maxWidth = width
        maxHeight = height
    }

    fun getIntent(context: Context): Intent = Intent(context, UCropActivity::class.java)
        .putExtra(EXTRA_INPUT_URI, source)
        .putExtra(EXTRA_OUTPUT_URI, destination)
        .putExtra(EXTRA_ASPECT_X, aspectX)
        .putExtra(EXTRA_ASPECT_Y, aspectY)
        .putExtra(EXTRA_MAX_WIDTH, maxWidth)
        .putExtra(EXTRA_MAX_HEIGHT, maxHeight)

    companion object {
        const val EXTRA_INPUT_URI = "com.yalantis.ucrop.source"
        const val EXTRA_OUTPUT_URI = "com.yalantis.ucrop.output"
        const val EXTRA_ASPECT_X = "com.yalantis.ucrop.aspect_x"
        const val EXTRA_ASPECT_Y = "com.yalantis.ucrop.aspect_y"
        const val EXTRA_MAX_WIDTH = "com.yalantis.ucrop.max_width"
        const val EXTRA_MAX_HEIGHT = "com.yalantis.ucrop.max_height"

        /** Starts a crop of [source] whose result is written to [destination]. */
        @JvmStatic
        fun of(source: Uri, destination: Uri): UCrop = UCrop(source, destination)

        /** The written image's Uri from a successful crop's result intent, or null. */
        @JvmStatic
        fun getOutput(intent: Intent): Uri? = uriExtra(intent, EXTRA_OUTPUT_URI)

        internal fun uriExtra(intent: Intent, name: String): Uri? =
            if (Build.VERSION.SDK_INT >= 33) {
                intent.getParcelableExtra(name, Uri::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra(name)
            }
    }
}
