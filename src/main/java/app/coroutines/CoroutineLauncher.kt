package app.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** R8's form of kotlinx.coroutines' launch, as the app's Java and Kotlin callers write it. */
object CoroutineLauncher {
    /**
     * Starts [block] in [scope], on [context] when one is given. [mask] is R8's default-argument
     * mask and changes nothing here.
     */
    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext?, block: suspend CoroutineScope.() -> Unit, mask: Int): Job =
        scope.launch(context ?: EmptyCoroutineContext, block = block)
}
