// Stand-in for the app's copy of mmin18 RealtimeBlurView (not served by any registry): no real blur.
package com.github.mmin18.widget

import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View

/**
 * A frosted layer over the views behind it, here a plain translucent colour: light in the day
 * theme, dark at night. Nothing is blurred, so the root view only decides what the layer covers.
 */
class RealtimeBlurView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    /** Set to ask for a fresh layer on the next frame; cleared once it is drawn. */
    @JvmField
    var dirty: Boolean = false

    /** True to cover the root given to [setBlurRoot] rather than the window's whole view tree. */
    @JvmField
    var useBlurRoot: Boolean = false

    /** The root view the layer covers; null until [setBlurRoot], which is then the window's root. */
    @JvmField
    var blurRoot: View? = null

    /** Makes [root] (for example the list scrolling under a header) the view the layer covers. */
    fun setBlurRoot(root: View) {
        blurRoot = root
        dirty = true
        invalidate()
    }

    /** The view under the layer: the root given to [setBlurRoot] when [useBlurRoot] is set, else the window's root. */
    fun blurredRoot(): View = blurRoot?.takeIf { useBlurRoot } ?: rootView

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawColor(overlayColor())
        dirty = false
    }

    private fun overlayColor(): Int {
        val night = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        return if (night) NIGHT_OVERLAY else DAY_OVERLAY
    }

    private companion object {
        const val DAY_OVERLAY = 0xCCF7F7F7.toInt()
        const val NIGHT_OVERLAY = 0xCC1C1C1E.toInt()
    }
}
