package app.contacts

import android.content.Context
import kotlinx.coroutines.CoroutineScope

/**
 * Call-log work run in a coroutine, by kind. Kind 0 clears the device's call log and the recent
 * table.
 */
class CallLogTask(private val context: Context, private val kind: Int) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (kind == 0) clearCallLog(context)
    }
}
