/*
 * Binds the call layouts' root view and the in-call screen inside it.
 */
package databinding

import android.view.View
import binding.RootBinding
import com.fensanor.contact.icontact.R
import com.fensanor.contact.icontact.screen.IosScreen

/** activity_call and activity_fake_call: a root holding the in-call [screen]. */
class CallBinding private constructor(private val rootView: View, val screen: IosScreen) : RootBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * The only way to build one, since the constructor is private; it looks up R.id.screen
         * once.
         */
        @JvmStatic
        fun bind(rootView: View) = CallBinding(rootView, rootView.findViewById(R.id.screen))
    }
}
