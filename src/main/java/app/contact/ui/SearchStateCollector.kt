/*
 * Runs one of three coroutine bodies. Indexes 0 and 1 collect the view model's error-text and
 * error-view flows into `SearchFlowCollector`. Any other index, such as the 2 used by
 * `SearchFragment`, runs a block while the view lifecycle is started.
 */
package app.contact.ui

import androidx.lifecycle.whenStarted
import lifecycleblocks.runViewLifecycleBlock

/** Coroutine bodies launched for [SearchFragment]; [stateIdx] selects which one runs. */
suspend fun collectState(fragment: SearchFragment, stateIdx: Int) {
    when (stateIdx) {
        0 -> {
            // `collect` suspends until the flow completes or the launching coroutine is cancelled.
            fragment.viewModel.showErrorText.collect(SearchFlowCollector(fragment, 0))
        }
        1 -> {
            fragment.viewModel.showErrorView.collect(SearchFlowCollector(fragment, 1))
        }
        else -> {
            // `whenStarted` pauses the block while the view lifecycle is below STARTED.
            fragment.viewLifecycleOwner.whenStarted {
                runViewLifecycleBlock(fragment, 5)
            }
        }
    }
}
