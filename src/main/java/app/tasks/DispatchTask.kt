/*
 * Packs many unrelated deferred actions into one Runnable. The type given at construction selects
 * the branch that run takes, and target and payload are cast to whatever that branch expects, so a
 * mismatched pair fails with ClassCastException only when run is called. Types 1 and 10 post the
 * same instance again until their condition ends, and type 15 overwrites target with each next
 * task, so one instance carries state across runs. The secondary constructors only reorder
 * arguments or set the type.
 */
package app.tasks

import android.app.Application
import android.graphics.Typeface
import android.os.StrictMode
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.d0_2
import androidx.recyclerview.widget.h0_2
import androidx.work.impl.workers.ConstraintTrackingWorker
import androidx.work.n_2
import app.adapter.SwipeCallback
import app.contact.dispatch.ActionDispatcher
import app.diff.ListDiffCallback
import app.premium.PurchaseListener
import com.google.android.gms.internal.play_billing.zzbt
import com.google.android.gms.internal.play_billing.zzc
import com.google.android.gms.internal.play_billing.zzie
import com.google.android.material.behavior.SwipeDismissBehavior
import java.lang.reflect.Method
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future

/** Runnable whose action is selected by [type]; [target] and [payload] hold its operands. */
class DispatchTask(
    val type: Int,
    var target: Any?,
    val payload: Any?
) : Runnable {

    /**
     * Same fields in another order; the Boolean is ignored and only keeps this signature apart
     * from the primary one.
     */
    constructor(payload: Any?, target: Any?, type: Int, unused: Boolean) : this(type, target, payload)

    /**
     * Builds a type 10 task with the view as target and the behavior as payload.
     */
    constructor(behavior: SwipeDismissBehavior<*>, view: View, unused: Boolean) : this(10, view, behavior)

    /**
     * Builds a type 1 task with the animation as target and the helper as payload; the Int is
     * ignored.
     */
    constructor(helper: h0_2, animation: d0_2, unused: Int) : this(1, animation, helper)

    override fun run() {
        when (type) {
            0 -> {
                val callback = payload as j6.a_2
                val targetFuture = target as j6.c_2

                // An ExecutionException reaches onFailure as its cause, while other
                // RuntimeExceptions and Errors are passed whole; onSuccess runs only when nothing
                // was thrown.
                val result = try {
                    com.bumptech.glide.c_2.k(targetFuture)
                } catch (e: ExecutionException) {
                    callback.onFailure(e.cause)
                    return
                } catch (e: RuntimeException) {
                    callback.onFailure(e)
                    return
                } catch (e: Error) {
                    callback.onFailure(e)
                    return
                }

                callback.onSuccess(result)
            }
            1 -> {
                val dd = target as d0_2
                val attacher = dd.e
                val pr = payload as h0_2

                // The task only goes on while pr.q is attached to a window, dd.k is false and
                // attacher.b() is not -1; otherwise it stops without posting itself again.
                if (pr.q != null && pr.q.isAttachedToWindow()
                    && !dd.k && attacher.b() != -1) {
                    val animator = pr.q.getItemAnimator()
                    if (animator == null || !animator.f()) {
                        val pendingMoves: java.util.ArrayList<*> = pr.p
                        // Counts leading entries of pr.p whose l is true; if every entry has it,
                        // including when pr.p is empty, the task ends, otherwise it posts itself
                        // to pr.q to check again.
                        var i = 0
                        val count = pendingMoves.size
                        while (i < count) {
                            if ((pendingMoves[i] as d0_2).l) {
                                i++
                                continue
                            }
                            break
                        }
                        if (i == count) {
                            (pr.m as SwipeCallback).javaClass
                            return
                        }
                    }
                    // Also reached when the animator's f() is true, so the check repeats on a
                    // later pass of the queue.
                    pr.q.post(this)
                }
            }
            2 -> {
                val configState = v3.z_2.a()
                configState.javaClass

                i4.o_2.a()

                // After the flags are set, target is removed as an OnDrawListener from the
                // payload's view so later draws no longer call it, and payload.b.a is cleared.
                configState.d.set(true)
                (payload as b4.d_2).b.b = true
                val view = (payload as b4.d_2).a
                view.viewTreeObserver.removeOnDrawListener(target as b4.d_2)
                (payload as b4.d_2).b.a.clear()
                return
            }
            3 -> {
                val workConstraintsCallback = target as c3.j_2
                // b() on the callback sits in finally, so it runs even when the command throws.
                try {
                    val command = payload as Runnable
                    command.run()
                } finally {
                    workConstraintsCallback.b()
                }
            }
            4 -> {
                (payload as ea.g_2).A(target as ea.t0_2?)
            }
            5 -> {
                val worker = payload as ConstraintTrackingWorker
                // The check of worker.c and the update of worker.d both run while holding the lock
                // on worker.b.
                synchronized(worker.b) {
                    if (worker.c) {
                        worker.d.h(androidx.work.k_2())
                    } else {
                        worker.d.j(target as j6.c_2)
                    }
                }
            }
            // The same call as type 4 with the roles of target and payload swapped.
            6 -> {
                (target as ea.g_2).A(payload as fa.e_2?)
            }
            7 -> {
                (target as h0.c_2).a = payload
            }
            8 -> {
                (target as Application)
                    .unregisterActivityLifecycleCallbacks(payload as h0.c_2)
            }
            9 -> {
                // h0.d_2.d is used with four arguments when present; when it is null h0.d_2.e is
                // called with three.
                try {
                    val performStopActivity: Method? = h0.d_2.d
                    if (performStopActivity != null) {
                        performStopActivity.invoke(
                            target,
                            payload,
                            false,
                            "AppCompat recreation"
                        )
                    } else {
                        h0.d_2.e.invoke(target, payload, false)
                    }
                } catch (e: RuntimeException) {
                    // Only a plain RuntimeException whose message starts with "Unable to stop" is
                    // rethrown; any other RuntimeException is dropped, and every other Throwable
                    // is logged.
                    if (e.javaClass == RuntimeException::class.java && e.message != null) {
                        if (e.message!!.startsWith("Unable to stop")) {
                            throw e
                        }
                    }
                } catch (e: Throwable) {
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", e)
                }
            }
            10 -> {
                val sbh = payload as SwipeDismissBehavior<*>
                val ch = sbh.a
                // Keeps posting itself on the view's animation timeline while sbh.a exists and its
                // f() returns true.
                if (ch != null && ch.f()) {
                    (target as View).postOnAnimation(this)
                }
            }
            11 -> {
                val billingClient = target as j3.a_2
                val billingResult = payload as j3.c_2?

                val listener = billingClient.f.b
                // With no listener set, the result is only logged.
                if (listener != null) {
                    listener.a(billingResult, null)
                } else {
                    zzc.zzn("BillingClient", "No valid listener is set in BroadcastManager")
                }
            }
            12 -> {
                val f = target as Future<*>
                // A finished or cancelled future is left alone; otherwise it is cancelled with
                // interruption, the event is logged, and the payload runs if one was given.
                if (!f.isDone && !f.isCancelled) {
                    val postingRunnable = payload as Runnable?
                    f.cancel(true)
                    zzc.zzn("BillingClient", "Async task is taking too long, cancel it!")
                    postingRunnable?.run()
                }
            }
            13 -> {
                val client = target as j3.a_2
                val callback = payload as a5.f_2

                // Same pattern as type 14 with code 7 instead of 9: z records the timeout with
                // j3.y_2.k, then the callback gets that same value and a ListDiffCallback over two
                // zzbt.zzk() lists.
                client.z(7, zzie.EXECUTE_ASYNC_TIMEOUT, j3.y_2.k)
                callback.a(j3.y_2.k, ListDiffCallback(zzbt.zzk(), zzbt.zzk()))
            }
            14 -> {
                val it = target as j3.a_2
                val callback = payload as PurchaseListener
                // Code 9 with the timeout reason is recorded first, then the listener gets the
                // same j3.y_2.k.
                it.z(9, zzie.EXECUTE_ASYNC_TIMEOUT, j3.y_2.k)
                callback.updatePremiumState(j3.y_2.k, zzbt.zzk())
            }
            15 -> {
                val taskContinuation = payload as ja.i
                val dispatcher = taskContinuation.c
                // Counts tasks run in this pass; it bounds the part of the loop that ignores J(),
                // not the total.
                var fairnessCounter = 0
                // After 16 tasks the loop ends once the dispatcher's check passes and the worker is handed back to it.
                do {
                    try {
                        val task: Runnable = target as Runnable
                        // A throwing task is passed to ea.z_2.k and the loop goes on with the next
                        // one.
                        task.run()
                    } catch (e: Throwable) {
                        ea.z_2.k(j9.j_2.a, e)
                    }
                    // When K() yields no further task the method returns at once and H is never
                    // called.
                    target = taskContinuation.K() ?: return
                } while (++fairnessCounter < 16 || !dispatcher.J())

                // For example, with 20 queued tasks and J() true from the start, 16 run and this
                // task is then handed to H with the 17th as its target.
                dispatcher.H(taskContinuation, this)
                return
            }
            16 -> {
                val dispatcher = target as ActionDispatcher
                val typeface = payload as Typeface

                (dispatcher.target as j0.b_2?)?.i(typeface)
            }
            17 -> {
                (target as j3.r_2).accept(payload)
            }
            18 -> {
                val threadFactory = payload as r3.c_2
                // When the d flag is set, the thread's StrictMode policy ends the process on any
                // network access, set before the command runs.
                if (threadFactory.d) {
                    StrictMode.setThreadPolicy(
                        StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build()
                    )
                }
                try {
                    val command = target as Runnable
                    command.run()
                } catch (e: Throwable) {
                    threadFactory.c.javaClass
                    if (Log.isLoggable("GlideExecutor", 6)) {
                        Log.e("GlideExecutor", "Request threw uncaught throwable", e)
                    }
                }
                return
            }
            19 -> {
                val logger = n_2.c()
                val TAG = u2.a_2.d
                val workSpec = target as b3.i
                // Logs under u2.a_2.d before handing workSpec to payload.a.b.
                logger.a(TAG, a0.f_2.o("Scheduling work ", workSpec.a))
                (payload as u2.a_2).a.b(workSpec)
                return
            }
            else -> {
                // Every controller in target gets payload.e stored in b and is then called with
                // its d field and that value; an empty list does nothing.
                val iterator: java.util.Iterator<*> = (target as ArrayList<*>).iterator()
                while (iterator.hasNext()) {
                    val controller = iterator.next() as y2.c_2
                    val dataNeedConvert = (payload as z2.d_2).e
                    controller.b = dataNeedConvert

                    controller.d(controller.d, dataNeedConvert)
                }
                return
            }
        }
    }

    /**
     * Only type 0 gets a custom string, built from the class's simple name and the callback in
     * payload; every other type uses the default Object form.
     */
    override fun toString(): String {
        when (type) {
            0 -> {
                val helper = a0.c_2(DispatchTask::class.java.simpleName)
                val callback = payload as j6.a_2
                val valueHolder = a1.d_2(21, false)
                (helper.d as a1.d_2).c = valueHolder
                helper.d = valueHolder
                valueHolder.b = callback
                return helper.toString()
            }
        }
        return super.toString()
    }
}
