package app.contact.ui

import androidx.lifecycle.whenStarted
import app.flow.RecentUpdateConsumer

/**
 * A nonzero flag runs this class again with flag 0, so the contacts collection is written once.
 */
class RecentsObserverCoroutine(private val fragment: ContactSearchFragment, private val flag: Int) {
    // Flag 0 collects the contacts flow; any other flag runs that collection through the view lifecycle owner
    suspend fun run() {
        when (flag) {
            0 -> fragment.viewModel.contactsFlow.collect(RecentUpdateConsumer(fragment, 5))
            else -> fragment.viewLifecycleOwner.whenStarted { RecentsObserverCoroutine(fragment, 0).run() }
        }
    }
}
