/*
 * Routes touches by kind to one of two targets, which must match kind or the cast throws. Kind 0
 * handles a finger lift on a DialogHost, flagging whether the previous lift was recent before
 * calling onTapUp. Any other kind drives a TouchImageView: it feeds both detectors, tracks a
 * one-finger drag through mode, start and last, pans the matrix and turns a near-stationary lift
 * into a click.
 */
package app.ui.listener

import android.graphics.PointF
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.fensanor.contact.icontact.custom.TouchImageView

class TouchListener(
    private val target: Any,
    private val kind: Int
) : View.OnTouchListener {
    override fun onTouch(
        v: View?,
        event: MotionEvent
    ) : Boolean {
        when (kind) {
            0 -> {
                (target as DialogHost).let { host ->
                    if (event.action == MotionEvent.ACTION_UP) {
                        val n = SystemClock.uptimeMillis()
                        val diff = n - host.lastTouchTime
                        // only taps within 300 ms of the previous one count as repeated
                        if (diff < 0 || diff > 300) {
                            host.isDoubleTap = false
                        }
                        host.onTapUp()
                        // The flag is set after onTapUp so that a lift within 300 ms of this one
                        // keeps it true, and lastTouchTime is restamped so each gap runs from the
                        // latest lift.
                        host.isDoubleTap = true
                        host.lastTouchTime =
                            SystemClock.uptimeMillis()
                    }
                    // Returning false leaves the event unconsumed.
                    return false
                }
            }
            else -> {
                (target as TouchImageView).let { imageView ->
                    imageView.scaleDetector!!
                        .onTouchEvent(event)
                    // Both detectors and transformMatrix must be set before touches arrive, since
                    // !! throws on null.
                    imageView.gestureDetector!!
                        .onTouchEvent(event)
                    val e =
                        PointF(event.x, event.y)
                    when (event.action) {
                        MotionEvent.ACTION_UP -> {
                            imageView.mode = 0
                            // Truncation to Int means a press at (100, 100) and a lift at (102.9,
                            // 101) give moveX 2 and moveY 1, so it still clicks.
                            val moveX = Math.abs(
                                e.x -
                                    imageView.start.x
                            ).toInt()
                            val moveY = Math.abs(
                                e.y -
                                    imageView.start.y
                            ).toInt()
                            // barely moved: treat as a click
                            if (moveX < 3 && moveY < 3) {
                                imageView.performClick()
                            }
                        }
                        MotionEvent.ACTION_DOWN -> {
                            imageView.last.set(e)
                            imageView.start.set(
                                imageView.last
                            )
                            imageView.mode = 1
                        }
                        MotionEvent.ACTION_MOVE -> {
                            if (imageView.mode == 1) {
                                val dx =
                                    e.x -
                                        imageView.last.x
                                val dy =
                                    e.y -
                                        imageView.last.y
                                // Pans an axis only when the scaled image exceeds the view: width
                                // 400 at saveScale 2 is 800, over a 600 view, so dx passes; at
                                // saveScale 1, 400 fits and tx is 0.
                                val tx =
                                    if (imageView.origWidth * imageView.saveScale <= imageView.viewWidth)
                                        0f
                                    else
                                        dx
                                val ty =
                                    if (imageView.origHeight * imageView.saveScale <= imageView.viewHeight)
                                        0f
                                    else
                                        dy
                                imageView.transformMatrix!!
                                    .postTranslate(tx, ty)
                                imageView.fixTranslation()
                                // Advancing last makes each move apply only the change since the
                                // previous event.
                                imageView.last.set(
                                    e.x, e.y
                                )
                            }
                        }
                        MotionEvent.ACTION_POINTER_UP ->
                            imageView.mode = 0
                    }
                    // Every event ends with the matrix copied to the view, a redraw and a true
                    // return that consumes it.
                    imageView.imageMatrix =
                        imageView.transformMatrix
                    imageView.invalidate()
                    return true
                }
            }
        }
    }
}
