package app.contact.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.dispatch.DispatchRunnable
import binding.RootBinding

abstract class BaseBindingView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    lateinit var binding: RootBinding
    var layout: RelativeLayout? = null

    fun setLayoutRoot(root: RelativeLayout) {
        layout = root
    }

    /** The layer the view is shown in, as [setLayoutRoot] sets it. */
    var layoutRoot: RelativeLayout?
        get() = layout
        @JvmName("layoutRootOf")
        set(value) {
            layout = value
        }

    /** The layer, and the binding, under the names DispatchRunnable 22/23 read after the fade. */
    val parentLayout: RelativeLayout? get() = layout

    @JvmName("layoutOf")
    fun getLayout(): RelativeLayout? = layout

    @JvmName("bindingOf")
    fun getBinding(): RootBinding = binding

    /** Closes the view (ViewContact's name for [hideAnimated]). */
    open fun collapse() = hideAnimated()

    /**
     * Does nothing until a layout root has been set.
     */
    fun showAnimated() {
        val l = layout ?: return
        binding.root.alpha = 0f
        // The root is added only once, at the end, filling the parent in both dimensions.
        if (l.indexOfChild(binding.root) == -1) {
            l.addView(binding.root, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        }
        binding.root.animate().alpha(1f).translationY(0f).setDuration(250L).withEndAction(null).start()
    }

    open fun hideAnimated() {
        // Only a fully visible view starts the fade out, so repeated calls during the animation do
        // nothing.
        if (binding.root.alpha == 1f) {
            binding.root.animate().alpha(0f).setDuration(250L).withEndAction(
                DispatchRunnable(this, 23)
            ).start()
        }
    }
}
