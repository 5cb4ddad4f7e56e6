/*
 * Feeds each animation frame to one of several targets, picked by kind: 0 sets the host's fadeView
 * alpha, 1 and 2 set a ViewBgSwipe offset or MenuTab indicator position and redraw, and any other
 * kind only invalidates a Drawable. The animator must emit Float values and target must match
 * kind, or the casts throw.
 */
package app.ui.listener

import android.animation.ValueAnimator
import android.graphics.drawable.Drawable
import com.fensanor.contact.icontact.custom.MenuTab
import com.fensanor.contact.icontact.screen.ios.ViewBgSwipe

class AnimationUpdateListener(
    private val target: Any,
    private val kind: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(
        animation: ValueAnimator
    ) {
        when (kind) {
            0 -> (target as DialogHost).let { host ->
                host.fadeView.alpha =
                    animation.animatedValue as Float
            }

            1 -> (target as ViewBgSwipe).let { view ->
                view.runOffset =
                    animation.animatedValue as Float
                view.invalidate()
            }

            2 -> (target as MenuTab).let { tab ->
                tab.indicatorX =
                    animation.animatedValue as Float
                tab.invalidate()
            }

            else -> (target as Drawable).let { drawable ->
                drawable.invalidateSelf()
            }
        }
    }

}
