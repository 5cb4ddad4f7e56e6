package com.fensanor.contact.icontact.custom

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.fensanor.contact.icontact.R
import util.FontUtil

class ViewAlphabet @JvmOverloads constructor(context: Context, attrs: AttributeSet) : View(context, attrs) {

    private val paint: Paint
    private val letters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#".chunked(1)

    private var selectedLetter: String? = null
    private var alphabetCallback: ((String) -> Any?)? = null

    private val letterSize = context.resources.getDimension(R.dimen._12sdp)
    private val margin = context.resources.getDimension(R.dimen._2sdp)

    init {
        paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = context.getColor(R.color.color_blue)
            textAlign = Paint.Align.CENTER
            textSize = context.resources.getDimension(R.dimen._9sdp)
            typeface = FontUtil.getSource(context)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val totalHeight = letterSize * letters.size
        // Centres the column vertically; this is negative when the view is shorter than the
        // column.
        val startY = (height - totalHeight) / 2

        letters.forEachIndexed { index, letter ->
            val x = width - margin - letterSize / 2
            // The baseline is the bottom of the letter's band, so the letter is drawn inside the
            // band that a touch maps to it.
            val y = startY + (index + 1) * letterSize
            canvas.drawText(letter, x, y, paint)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {

        // Calculate which letter was touched based on the Y coordinate
        val totalHeight = letterSize * letters.size
        val startY = (height - totalHeight) / 2
        // This mirrors the layout in onDraw, so both must change together. With height 800,
        // totalHeight 560 and letterSize 20, startY is 120, and a touch at y 165 gives index 2.
        val index = ((event.y - startY) / letterSize).toInt()

        // The callback fires only when the touched letter changes, so dragging within one letter's
        // band reports it once.
        if (index in letters.indices && letters[index] != selectedLetter) {
            selectedLetter = letters[index]
            alphabetCallback?.invoke(letters[index])
        }
        // Lifting the finger ends the drag, so the next touch of the same letter jumps again.
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            selectedLetter = null
        }
        // Always consuming the event keeps the view receiving the later move events of a drag.
        return true
    }

    fun setAlphabetResult(callback: (String) -> Any?) { alphabetCallback = callback }


}
