/*
 * Builds its typeface from FontUtil's base font at a numeric weight: the constructor applies 400,
 * and callers may re-apply any weight later.
 */
package com.fensanor.contact.icontact.custom

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import util.FontUtil

/**
 * The app's text view: the app font, at the weight that setStyleText gives (400 regular, 700 bold).
 */
class MyText @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attributeSet, defStyleAttr) {

    init {
        setStyleText(400)
    }

    fun setStyleText(weight: Int) {
        val base = FontUtil.getSource(context)
        typeface = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From API 28 the weight is passed as given, so a value such as 500 keeps its own
            // weight.
            Typeface.create(base, weight, false)
        } else {
            // Older systems know only normal and bold, so 600 and up become bold: 500 gives
            // normal, 700 gives bold.
            Typeface.create(base, if (weight >= 600) Typeface.BOLD else Typeface.NORMAL)
        }
    }
}
