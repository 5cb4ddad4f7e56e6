/*
 * Supplies the activity's ViewModelStore for kind 0 and its default creation extras for every
 * other kind.
 */
package app.contact.ui

class ViewModelStoreProvider(
    val fragment: BaseSearchFragment<*>,
    val kind: Int
) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> fragment.requireActivity().viewModelStore
        else -> fragment.requireActivity().defaultViewModelCreationExtras
    }
}
