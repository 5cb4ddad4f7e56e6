package app.contact.ui

import androidx.lifecycle.whenStarted
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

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

/** R8's name for the flow a view-model field carries: the flow itself. */
private val <T> Flow<T>.a: Flow<T> get() = this

/** R8's name for collect. */
private suspend fun <T> Flow<T>.l(collector: FlowCollector<T>) = collect(collector)
