package app.contact.ui

import androidx.lifecycle.u0_2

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
                    .a
                    .l(ha.k_2(fragment, 1))
            }
            else -> {
                u0_2.h(fragment.viewLifecycleOwner) {
                    // Each run of this block creates a fresh kind 0 instance.
                    SearchCoroutine(fragment, 0).run()
                }
            }
        }
    }
}
