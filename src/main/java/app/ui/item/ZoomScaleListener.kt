/*
 * Pinch-zoom listener for TouchImageView that sets the view's mode when a pinch begins. On each
 * step it multiplies saveScale, clamps it between minScale and maxScale, applies the step to
 * transformMatrix and calls fixTranslation.
 */
package app.ui.item

import android.view.ScaleGestureDetector
import com.fensanor.contact.icontact.custom.TouchImageView

class ZoomScaleListener(
	val imageView: TouchImageView,
) : ScaleGestureDetector.SimpleOnScaleGestureListener() {

	override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
		imageView.mode = 2
		return true
	}

	override fun onScale(detector: ScaleGestureDetector): Boolean {
		var requestedScale = detector.scaleFactor
		val originalScale = imageView.saveScale
		val view = imageView

		view.saveScale *= requestedScale

		// Clamp the accumulated scale and adjust the step so the matrix lands on the limit
		if (view.saveScale > view.maxScale) {
			view.saveScale = view.maxScale
			// For example, with maxScale 3, saveScale 2.5 and a factor of 1.5, saveScale would
			// reach 3.75, is clamped to 3, and the step becomes 3 / 2.5 = 1.2.
			requestedScale = view.maxScale / originalScale
		} else if (view.saveScale < view.minScale) {
			view.saveScale = view.minScale
			requestedScale = view.minScale / originalScale
		}

		// While the scaled image is no larger than the view in width or in height, zoom pivots on
		// the view centre; once larger in both, it pivots on the pinch focus.
		if (view.origWidth * view.saveScale <= view.viewWidth || view.origHeight * view.saveScale <= view.viewHeight) {
			view.transformMatrix!!.postScale(requestedScale, requestedScale, (view.viewWidth / 2).toFloat(), (view.viewHeight / 2).toFloat())
		} else {
			view.transformMatrix!!.postScale(requestedScale, requestedScale, detector.focusX, detector.focusY)
		}

		view.fixTranslation()
		return true
	}
}
