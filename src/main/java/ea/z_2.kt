package ea

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/** R8's name for kotlinx.coroutines' builders: v = withContext, n = launch. */
object z_2 {
    suspend fun <T> v(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T = withContext(context, block)

    /** Starts [block] in [scope] on [context]; [mask] is R8's default-argument mask. */
    @JvmStatic
    fun n(scope: CoroutineScope, context: CoroutineContext, block: suspend CoroutineScope.() -> Unit, mask: Int): Job =
        scope.launch(context, block = block)
}
