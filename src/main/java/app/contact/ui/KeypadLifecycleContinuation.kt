package app.contact.ui

import androidx.lifecycle.whenStarted
import app.flow.FragmentStateCollector

/**
 * Keypad coroutines: kind 0 collects the view model's state, any other kind runs
 * that collection while the view is started.
 */
internal class KeypadLifecycleContinuation(
    private val fragment: KeypadFragment,
    private val kind: Int
) {
    suspend fun run() {
        when (kind) {
            // Collection suspends here for as long as the flow stays active.
            0 -> fragment.viewModel.stateFlow.flow.collect(FragmentStateCollector(fragment, 3))
            else -> fragment.viewLifecycleOwner.whenStarted({ KeypadLifecycleContinuation(fragment, 0).run() })
        }
    }
}
