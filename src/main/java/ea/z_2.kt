package ea

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/** R8's name for kotlinx.coroutines' builders: v = withContext. */
object z_2 {
    suspend fun <T> v(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T = withContext(context, block)
}
