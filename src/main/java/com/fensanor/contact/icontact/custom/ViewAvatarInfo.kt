/*
 * Draws a large avatar background and, when `initials` is set, paints them in white across its
 * centre, sized in proportion to the view's width.
 */
package com.fensanor.contact.icontact.custom

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.fensanor.contact.icontact.R
import util.FontUtil

@SuppressLint("AppCompatCustomView")
class ViewAvatarInfo @JvmOverloads constructor(context: Context, attrs: AttributeSet) : AppCompatImageView(context, attrs, 0) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        typeface = FontUtil.getSource(context)
        textAlign = Paint.Align.CENTER
    }

    init {
        setBackgroundResource(R.drawable.im_avatar_big)
    }

    /**
     * This is a plain property, so assigning it does not trigger a redraw. The new letters appear
     * on the next draw pass, after an `invalidate()` or a layout change.
     */
    var initials: String? = null

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        initials?.let {
            paint.textSize = width / 2.2f
            canvas.drawText(
                it.uppercase(),
                width / 2f,
                height / 2f + (paint.textSize / 3),
                paint
            )
        }
    }

}
