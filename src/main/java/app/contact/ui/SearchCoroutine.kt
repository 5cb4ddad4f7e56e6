package app.contact.ui

import androidx.lifecycle.whenStarted

class SearchCoroutine(
    val fragment: ContactFragment,
    val kind: Int
) : Any() {
    // Kind 0 collects the view model's flow; any other kind runs kind 0 through the view lifecycle owner.
    suspend fun run() {
        when (kind) {
            0 -> {
                fragment.viewModel
                    .contactsFlow
                    .collect(ContactsCollector(fragment, 1))
            }
            else -> {
                fragment.viewLifecycleOwner.whenStarted {
                    // Each run of this block creates a fresh kind 0 instance.
                    SearchCoroutine(fragment, 0).run()
                }
            }
        }
    }
}

/** Shows the view model's contacts in [fragment]'s list while its view is started. */
suspend fun collectContactState(fragment: ContactFragment, kind: Int) = SearchCoroutine(fragment, kind).run()
