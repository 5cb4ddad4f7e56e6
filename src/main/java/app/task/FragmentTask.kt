package app.task

import app.contact.ui.ContactInfoFragment
import app.contact.ui.ContactLoadContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The Block / Unblock task of the details screen (kind 6): off the main thread it blocks the
 * shown numbers, or unblocks them when [fragment] shows them blocked, and reads the blocked list
 * back; then [action] runs on the caller's thread (it refreshes the screen). [continuation] is
 * not used.
 */
class FragmentTask(
    private val action: () -> Any,
    private val fragment: ContactInfoFragment,
    private val continuation: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO) { ContactLoadContinuation(fragment, 0).run() }
        action()
    }
}
