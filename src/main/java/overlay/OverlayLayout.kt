package overlay

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import binding.RootBinding

/** An overlay that fades in over the screen (show) and out (hide); [binding] holds its views. */
abstract class OverlayLayout<B : RootBinding>(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    lateinit var binding: B

    open fun show() {
        binding.root.visibility = VISIBLE
        binding.root.animate().alpha(1f).translationY(0f).setDuration(250L).withEndAction(null).start()
    }

    open fun hide() {
        binding.root.animate().alpha(0f).setDuration(250L).withEndAction { binding.root.visibility = GONE }.start()
    }
}
