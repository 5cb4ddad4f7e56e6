package lifecycleblocks

import app.contact.ui.SearchFragment
import app.contact.ui.collectState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * What the search screen runs while its view is started: the contacts (collectState 0) and the
 * call-log groups (collectState 1) are collected side by side. [kind] is not used.
 */
@Suppress("UNUSED_PARAMETER")
fun CoroutineScope.runViewLifecycleBlock(fragment: SearchFragment, kind: Int) {
    launch { collectState(fragment, 0) }
    launch { collectState(fragment, 1) }
}
