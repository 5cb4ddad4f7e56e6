package app.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Colours taken from a contact's photo, for the details screen's theme. */
object PhotoColors {

    /**
     * Loads the image at [uri] small and averages its pixels. The average goes to [onColor], a
     * lighter mix (half white) to [onLight], and a darker one (a third black, for white text) to
     * [onDark], on the caller's thread. An image that cannot be read calls none of them.
     */
    suspend fun extractColorsFromBitmap(
        uri: String,
        context: Context,
        onColor: (Int) -> Unit,
        onLight: (Int) -> Unit,
        onDark: (Int) -> Unit,
    ) {
        val average = withContext(Dispatchers.IO) {
            try {
                averageColor(Glide.with(context.applicationContext).asBitmap().load(uri).submit(24, 24).get())
            } catch (e: Exception) {
                null
            }
        } ?: return
        onColor(average)
        onLight(mix(average, Color.WHITE, 0.5f))
        onDark(mix(average, Color.BLACK, 0.33f))
    }

    private fun averageColor(bitmap: Bitmap): Int {
        var r = 0L
        var g = 0L
        var b = 0L
        val count = bitmap.width * bitmap.height
        if (count == 0) return Color.GRAY
        for (x in 0 until bitmap.width) for (y in 0 until bitmap.height) {
            val pixel = bitmap.getPixel(x, y)
            r += Color.red(pixel)
            g += Color.green(pixel)
            b += Color.blue(pixel)
        }
        return Color.rgb((r / count).toInt(), (g / count).toInt(), (b / count).toInt())
    }

    /** [color] moved by [amount] (0 to 1) towards [other]. */
    private fun mix(color: Int, other: Int, amount: Float): Int = Color.rgb(
        (Color.red(color) + (Color.red(other) - Color.red(color)) * amount).toInt(),
        (Color.green(color) + (Color.green(other) - Color.green(color)) * amount).toInt(),
        (Color.blue(color) + (Color.blue(other) - Color.blue(color)) * amount).toInt(),
    )
}
