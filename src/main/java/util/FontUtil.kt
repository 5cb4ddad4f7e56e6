package util

import android.content.Context
import android.graphics.Typeface

/**
 * The app's typefaces: getTypeface for the tab bar's and TextOS's glyphs, getSource for the text
 * of the avatars and the alphabet index. Both are the system's sans-serif here.
 */
object FontUtil {

    private var typeface: Typeface? = null

    fun getTypeface(context: Context): Typeface =
        typeface ?: Typeface.create("sans-serif", Typeface.NORMAL).also { typeface = it }

    fun getSource(context: Context): Typeface = getTypeface(context)
}
