// R8's name for kotlinx.coroutines' builders; forwards to them.
package ea

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

object z_2 {
    /** scope.launch(context, block); a null context is the default, mask is R8's default-argument mask. */
    @Suppress("UNUSED_PARAMETER")
    fun n(scope: CoroutineScope, context: CoroutineContext?, block: suspend CoroutineScope.() -> Unit, mask: Int): Job =
        scope.launch(context ?: EmptyCoroutineContext, block = block)

    /** withContext(context, block) */
    suspend fun <T> v(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T = withContext(context, block)
}
