package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope

/** R8's name for the lifecycle coroutine helpers: e = lifecycleScope, h = run while started. */
object u0_2 {
    @JvmStatic
    fun e(owner: LifecycleOwner): LifecycleCoroutineScope = owner.lifecycleScope

    suspend fun h(owner: LifecycleOwner, block: suspend CoroutineScope.() -> Unit) = owner.whenStarted(block)
}
