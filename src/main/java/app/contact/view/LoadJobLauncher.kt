package app.contact.view

import app.coroutines.CoroutineLauncher
import functions.TwoArgFunction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** Runs a state-machine suspend block (ContactLoadJob) given its receiver. */
private suspend fun TwoArgFunction.runIn(scope: CoroutineScope): Any? =
    suspendCoroutineUninterceptedOrReturn { continuation -> invoke(scope, continuation) }

/** Launches [block], a state-machine suspend block (PickContactView's ContactLoadJob), in [scope]. */
fun CoroutineLauncher.launch(scope: CoroutineScope, block: TwoArgFunction): Job =
    scope.launch { block.runIn(this) }

/**
 * withContext for a caller that passes its continuation: runs [block] on [context] and resumes
 * [completion] with its result back on the caller's dispatcher. Returns the result or
 * COROUTINE_SUSPENDED.
 */
fun CoroutineLauncher.withContext(context: CoroutineContext, block: TwoArgFunction, completion: Continuation<Any?>): Any? =
    suspend { kotlinx.coroutines.withContext(context) { block.runIn(this) } }
        .startCoroutineUninterceptedOrReturn(completion)
