// Stand-in for the uCrop library (not served by any registry): centred crop, no crop screen.
package com.yalantis.ucrop

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Crops the image UCrop.getIntent names without asking the user: the largest centred part of the
 * aspect ratio asked for, turned upright as its EXIF data says, scaled down to fit the maximum size
 * and written as PNG when the output's name ends in ".png", else as JPEG. It finishes with
 * RESULT_OK and the output Uri (read by UCrop.getOutput), or RESULT_CANCELED if it fails.
 */
class UCropActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply {
            addView(ProgressBar(this@UCropActivity), FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        })
        val source = UCrop.uriExtra(intent, UCrop.EXTRA_INPUT_URI)
        val output = UCrop.uriExtra(intent, UCrop.EXTRA_OUTPUT_URI)
        val aspectX = intent.getFloatExtra(UCrop.EXTRA_ASPECT_X, 0f)
        val aspectY = intent.getFloatExtra(UCrop.EXTRA_ASPECT_Y, 0f)
        val maxWidth = intent.getIntExtra(UCrop.EXTRA_MAX_WIDTH, 0)
        val maxHeight = intent.getIntExtra(UCrop.EXTRA_MAX_HEIGHT, 0)
        // Decoding a photo takes a while, so it runs off the main thread.
        Thread {
            val ok = try {
                source != null && output != null && crop(source, output, aspectX, aspectY, maxWidth, maxHeight)
            } catch (e: Exception) {
                Log.w(TAG, "Crop of $source failed", e)
                false
            }
            runOnUiThread {
                if (ok) {
                    setResult(RESULT_OK, Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output))
                } else {
                    setResult(RESULT_CANCELED)
                }
                finish()
            }
        }.start()
    }

    private fun crop(source: Uri, output: Uri, aspectX: Float, aspectY: Float, maxWidth: Int, maxHeight: Int): Boolean {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        open(source).use { BitmapFactory.decodeStream(it, null, bounds) }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return false
        val rotation = rotationOf(source)
        val turned = rotation % 180 != 0
        val width = if (turned) bounds.outHeight else bounds.outWidth
        val height = if (turned) bounds.outWidth else bounds.outHeight

        // The centred crop, in the upright image's pixels.
        val ratio = if (aspectX > 0f && aspectY > 0f) aspectX / aspectY else width.toFloat() / height
        var cropWidth = width
        var cropHeight = (width / ratio).roundToInt()
        if (cropHeight > height) {
            cropHeight = height
            cropWidth = (height * ratio).roundToInt()
        }
        cropWidth = cropWidth.coerceIn(1, width)
        cropHeight = cropHeight.coerceIn(1, height)
        var scale = 1f
        if (maxWidth > 0) scale = min(scale, maxWidth.toFloat() / cropWidth)
        if (maxHeight > 0) scale = min(scale, maxHeight.toFloat() / cropHeight)

        // Decodes at the largest power-of-two reduction that still leaves enough pixels.
        var sample = 1
        while (cropWidth / (sample * 2) >= cropWidth * scale && cropHeight / (sample * 2) >= cropHeight * scale) {
            sample *= 2
        }
        val decoded = open(source).use {
            BitmapFactory.decodeStream(it, null, BitmapFactory.Options().apply { inSampleSize = sample })
        } ?: return false
        val upright = if (rotation != 0) {
            Bitmap.createBitmap(decoded, 0, 0, decoded.width, decoded.height, Matrix().apply { postRotate(rotation.toFloat()) }, true)
        } else {
            decoded
        }

        val factor = upright.width.toFloat() / width
        val w = max(1, (cropWidth * factor).roundToInt()).coerceAtMost(upright.width)
        val h = max(1, (cropHeight * factor).roundToInt()).coerceAtMost(upright.height)
        val x = (upright.width - w) / 2
        val y = (upright.height - h) / 2
        val targetWidth = max(1, (cropWidth * scale).roundToInt())
        val targetHeight = max(1, (cropHeight * scale).roundToInt())
        val matrix = Matrix().apply { setScale(targetWidth.toFloat() / w, targetHeight.toFloat() / h) }
        val result = Bitmap.createBitmap(upright, x, y, w, h, matrix, true)

        val png = output.lastPathSegment?.endsWith(".png", ignoreCase = true) == true
        val written = write(output).use {
            result.compress(if (png) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG, JPEG_QUALITY, it)
        }
        listOf(decoded, upright, result).distinct().forEach { it.recycle() }
        return written
    }

    /** Degrees to turn the image by to show it upright, from its EXIF orientation. */
    private fun rotationOf(source: Uri): Int {
        if (Build.VERSION.SDK_INT < 24) return 0
        val orientation = try {
            open(source).use { ExifInterface(it).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL) }
        } catch (e: Exception) {
            ExifInterface.ORIENTATION_NORMAL
        }
        return when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90
            ExifInterface.ORIENTATION_ROTATE_180 -> 180
            ExifInterface.ORIENTATION_ROTATE_270 -> 270
            else -> 0
        }
    }

    private fun open(uri: Uri): InputStream =
        if (uri.scheme == "file") FileInputStream(File(uri.path!!))
        else contentResolver.openInputStream(uri) ?: throw IllegalStateException("Cannot read $uri")

    private fun write(uri: Uri): OutputStream =
        if (uri.scheme == "file") FileOutputStream(File(uri.path!!))
        else contentResolver.openOutputStream(uri, "wt") ?: throw IllegalStateException("Cannot write $uri")

    private companion object {
        const val TAG = "UCropActivity"
        const val JPEG_QUALITY = 90
    }
}
