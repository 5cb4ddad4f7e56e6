package app.contacts

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Call-log work run in a coroutine, by kind (completion is R8's argument of the suspend lambda,
 * always null). Kind 0 clears the device's call log and the recent table.
 */
@Suppress("UNUSED_PARAMETER")
class CallLogTask(private val context: Context, completion: Continuation<*>?, private val kind: Int) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (kind == 0) clearCallLog(context)
    }
}
