/*
 * Draws a rounded track, a shining label and a round knob, and turns touches into a knob position
 * that springs back on release. The drag state lives in dragFrom and knobX, and onSwiped fires
 * only on an ACTION_UP past nine tenths of the travel. The shine animator is created and cancelled
 * from the attach, detach and visibility callbacks, so it exists only while the view is attached
 * and shown.
 */
package com.fensanor.contact.icontact.screen.ios

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.ui.listener.AnimationUpdateListener
import com.fensanor.contact.icontact.R

/**
 * "Slide to answer": a track with a round knob that the user drags to the end to answer; the text
 * shines from left to right ([runOffset], animated by AnimationUpdateListener kind 1 while the
 * view shows). A click answers too (accessibility).
 */
class ViewBgSwipe(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /** Where the shine is, 0 to 1 across the text. */
    var runOffset = 0f

    /** Called once the knob reaches the end, or on a click. */
    var onSwiped: (() -> Unit)? = null

    private val text = context.getString(R.string.slide_to_answer)
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.argb(70, 255, 255, 255) }
    private val knobPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    private val rect = RectF()
    private var knobX = 0f
    /**
     * The finger's offset from the knob's left edge, taken at ACTION_DOWN; -1 means no drag is in
     * progress.
     */
    private var dragFrom = -1f
    private var shine: ValueAnimator? = null

    private val knobSize get() = height.toFloat()
    /**
     * The knob is a circle as wide as the view is tall, so it travels width minus height: a 300 by
     * 60 view gives 240. A view taller than wide gives 0.
     */
    private val maxKnobX get() = (width - height).coerceAtLeast(0).toFloat()

    override fun onDraw(canvas: Canvas) {
        val h = height.toFloat()
        rect.set(0f, 0f, width.toFloat(), h)
        canvas.drawRoundRect(rect, h / 2, h / 2, trackPaint)
        val shineX = width * runOffset
        textPaint.textSize = h * 0.3f
        // The gradient spans two heights around shineX and clamps to gray outside them, so only
        // that band is bright; it is rebuilt on each frame as runOffset moves.
        textPaint.shader = LinearGradient(
            shineX - h, 0f, shineX + h, 0f,
            intArrayOf(Color.GRAY, Color.WHITE, Color.GRAY), null, Shader.TileMode.CLAMP,
        )
        // Centres the text in the part right of the resting knob, at (width + h) / 2; the ascent
        // and descent term puts the text's vertical middle on h / 2.
        canvas.drawText(text, (width + h) / 2, h / 2 - (textPaint.ascent() + textPaint.descent()) / 2, textPaint)
        // The 4-pixel inset keeps the knob inside the track.
        canvas.drawCircle(knobX + h / 2, h / 2, h / 2 - 4, knobPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // A touch that starts right of the knob is refused, so this view receives no more
                // events from that gesture.
                if (event.x > knobX + knobSize) return false
                dragFrom = event.x - knobX
            }
            MotionEvent.ACTION_MOVE -> if (dragFrom >= 0) {
                // Keeping the grab offset lets the knob follow the finger without jumping under
                // it.
                knobX = (event.x - dragFrom).coerceIn(0f, maxKnobX)
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // With 240 of travel, the knob must reach 216 or more.
                val reached = dragFrom >= 0 && knobX >= maxKnobX * 0.9f
                dragFrom = -1f
                knobX = 0f
                invalidate()
                // A cancelled gesture resets the knob but never answers.
                if (reached && event.actionMasked == MotionEvent.ACTION_UP) onSwiped?.invoke()
            }
        }
        return true
    }

    override fun performClick(): Boolean {
        // The super call sends the accessibility click event before answering.
        super.performClick()
        onSwiped?.invoke()
        return true
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        updateShine()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateShine()
    }

    override fun onDetachedFromWindow() {
        shine?.cancel()
        shine = null
        super.onDetachedFromWindow()
    }

    /** The shine runs only while the view shows. */
    private fun updateShine() {
        if (isAttachedToWindow && isShown) {
            // A null shine marks it as stopped, so repeated attach or visibility calls never start
            // a second animator.
            if (shine == null) {
                shine = ValueAnimator.ofFloat(0f, 1f).apply {
                    duration = 2000L
                    repeatCount = ValueAnimator.INFINITE
                    addUpdateListener(AnimationUpdateListener(this@ViewBgSwipe, 1))
                    start()
                }
            }
        } else {
            shine?.cancel()
            shine = null
        }
    }
}
