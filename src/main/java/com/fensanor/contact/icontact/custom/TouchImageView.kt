package com.fensanor.contact.icontact.custom

import android.content.Context
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView
import app.ui.item.ZoomScaleListener
import app.ui.listener.TouchListener
import kotlin.math.min

/**
 * An image view that zooms by pinch (ZoomScaleListener) and pans a zoomed image by drag
 * (TouchListener). The image is first fitted inside the view, centred, at scale 1; the zoom stays
 * within [minScale] and [maxScale] and the image is never moved off its edges.
 */
class TouchImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    var scaleDetector: ScaleGestureDetector? = null
    var gestureDetector: GestureDetector? = null

    /** The image's matrix, which the gestures change. */
    var transformMatrix: Matrix? = Matrix()

    /** 0 none, 1 drag, 2 zoom. */
    var mode = 0

    /** Where the current drag started and where it was last seen. */
    val start = PointF()
    val last = PointF()

    var saveScale = 1f
    var minScale = 1f
    var maxScale = 4f

    /** The fitted image's size at scale 1. */
    var origWidth = 0f
    var origHeight = 0f

    var viewWidth = 0
    var viewHeight = 0

    init {
        isClickable = true
        scaleType = ScaleType.MATRIX
        scaleDetector = ScaleGestureDetector(context, ZoomScaleListener(this))
        gestureDetector = GestureDetector(context, GestureDetector.SimpleOnGestureListener())
        setOnTouchListener(TouchListener(this, 1))
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        fitImage()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        if (width == viewWidth && height == viewHeight) return
        viewWidth = width
        viewHeight = height
        fitImage()
    }

    /** Shifts the matrix back so that the image covers what it can of the view and no more. */
    fun fixTranslation() {
        val matrix = transformMatrix ?: return
        val values = FloatArray(9)
        matrix.getValues(values)
        val dx = fixTrans(values[Matrix.MTRANS_X], viewWidth.toFloat(), origWidth * saveScale)
        val dy = fixTrans(values[Matrix.MTRANS_Y], viewHeight.toFloat(), origHeight * saveScale)
        if (dx != 0f || dy != 0f) matrix.postTranslate(dx, dy)
    }

    /** The shift that brings [trans] within the bounds allowed for content of [contentSize]. */
    private fun fixTrans(trans: Float, viewSize: Float, contentSize: Float): Float {
        val minTrans = if (contentSize <= viewSize) 0f else viewSize - contentSize
        val maxTrans = if (contentSize <= viewSize) viewSize - contentSize else 0f
        return when {
            trans < minTrans -> minTrans - trans
            trans > maxTrans -> maxTrans - trans
            else -> 0f
        }
    }

    /** Fits the image inside the view, centred, and resets the zoom. */
    private fun fitImage() {
        // The image view's constructor sets the drawable before this class's fields exist.
        val matrix = transformMatrix ?: return
        val image = drawable ?: return
        if (image.intrinsicWidth <= 0 || image.intrinsicHeight <= 0 || viewWidth == 0 || viewHeight == 0) return
        val scale = min(viewWidth.toFloat() / image.intrinsicWidth, viewHeight.toFloat() / image.intrinsicHeight)
        origWidth = image.intrinsicWidth * scale
        origHeight = image.intrinsicHeight * scale
        saveScale = 1f
        matrix.setScale(scale, scale)
        matrix.postTranslate((viewWidth - origWidth) / 2, (viewHeight - origHeight) / 2)
        imageMatrix = matrix
    }
}
