package androidx.lifecycle

import app.contact.ui.BaseSearchFragment

/**
 * R8's name for small function objects, by kind: 3 supplies the activity's view model factory to
 * BaseSearchFragment's view model.
 */
class v0_2(private val target: Any, private val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        else -> (target as BaseSearchFragment<*>).requireActivity().defaultViewModelProviderFactory
    }
}
