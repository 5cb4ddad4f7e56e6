package lambdas

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * A suspend block written as a state machine: [invokeSuspend] runs it from its current
 * label and returns its result or COROUTINE_SUSPENDED; a resume runs it again and hands a result
 * to [completion]. [arity] counts the block's parameters with the continuation.
 */
abstract class SuspendBlock(val arity: Int, val completion: Continuation<Any?>?) : Continuation<Any?> {
    override val context: CoroutineContext
        get() = completion!!.context

    /** Runs the block from its label with the value it was resumed with. */
    abstract fun invokeSuspend(result: Any?): Any?

    /** A fresh instance of the block that reports to [completion]. */
    abstract fun create(value: Any?, completion: Continuation<Any?>?): Continuation<Any?>

    override fun resumeWith(result: Result<Any?>) {
        val outcome = runCatching { invokeSuspend(result.getOrThrow()) }
        if (outcome.getOrNull() === COROUTINE_SUSPENDED) return
        completion!!.resumeWith(outcome)
    }
}
