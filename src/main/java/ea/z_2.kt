// R8's names for kotlinx.coroutines' builders, dispatchers and scope; forwards to them.
package ea

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

typealias w_2 = CoroutineScope

object h0_2 {
    /** Dispatchers.IO */
    val b: CoroutineDispatcher get() = Dispatchers.IO
}

object z_2 {
    /** scope.launch(context, block); a null context is the default, mask is R8's default-argument mask. */
    @Suppress("UNUSED_PARAMETER")
    fun n(scope: CoroutineScope, context: CoroutineContext?, block: suspend CoroutineScope.() -> Unit, mask: Int): Job =
        scope.launch(context ?: EmptyCoroutineContext, block = block)

    /** withContext(context, block) */
    suspend fun <T> v(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T = withContext(context, block)
}
