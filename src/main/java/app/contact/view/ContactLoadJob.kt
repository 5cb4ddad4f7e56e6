/*
 * A coroutine body with two modes that loads the contact list for PickContactView. Kind 1 switches
 * to the IO dispatcher and runs a kind 0 job there. Kind 0 gets the contact DAO from the view's
 * context and runs a ContactQuery through RoomCalls as a suspending call. When kind 1 gets the
 * list back, it hands it to the view's adapter. Each mode keeps its step in label.
 */
package app.contact.view

import app.contact.data.ContactQuery
import app.db.RoomCalls
import app.contact.model.ContactWithDetails
import kotlin.coroutines.Continuation
import app.coroutines.CoroutineLauncher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import app.ui.binding.ContactSearchBinding
import functions.TwoArgFunction
import lambdas.SuspendBlock
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import telephony.TelephonyUtils

// Kind 0 reads the contacts from the database; kind 1 runs kind 0 on the IO dispatcher and shows the result
class ContactLoadJob(
    val owner: PickContactView,
    completion: Continuation<Any?>?,
    val kind: Int
) : SuspendBlock(2, completion), TwoArgFunction {
    /**
     * 0 means not started. 1 means waiting on the suspended call, whose value comes back as the
     * result on resume.
     */
    var label = 0

    /**
     * Builds a fresh job of the same kind, bound to the new completion. The value argument is
     * ignored.
     */
    override fun create(value: Any?, completion: Continuation<Any?>?): Continuation<Any?> {
        return when (kind) {
            0 -> ContactLoadJob(owner, completion, 0)
            else -> ContactLoadJob(owner, completion, 1)
        }
    }

    /**
     * Both branches start a fresh copy rather than this instance, so this instance's label stays
     * 0.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        val kind = this.kind
        val scope = first as CoroutineScope
        val completion = second as Continuation<Any?>
        return when (kind) {
            0 -> (create(scope, completion) as ContactLoadJob).invokeSuspend(Unit)
            else -> (create(scope, completion) as ContactLoadJob).invokeSuspend(Unit)
        }
    }

    /**
     * A label other than 0 or 1 throws.
     */
    override fun invokeSuspend(result: Any?): Any? {
        var o = result
        when (kind) {
            0 -> {
                val label = this.label
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    val context = (owner.binding as ContactSearchBinding).root.context
                    val res = TelephonyUtils.getContactDao(context)
                    this.label = 1
                    val database = res.database
                    // If the query finishes without suspending, its value is returned at once.
                    // Otherwise COROUTINE_SUSPENDED is returned, and the list arrives later
                    // through resume.
                    o = RoomCalls.performSuspending(this, ContactQuery(0, res), database, true, false)
                    val suspended = COROUTINE_SUSPENDED
                    if (o === suspended) {
                        o = suspended
                    }
                }
                return o
            }
            else -> {
                val label = this.label
                val owner = this.owner
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    val dispatcher = Dispatchers.IO
                    val job = ContactLoadJob(owner, null, 0)
                    this.label = 1
                    o = CoroutineLauncher.withContext(dispatcher, job, this)
                    val suspended = COROUTINE_SUSPENDED
                    if (o === suspended) {
                        return suspended
                    }
                }
                // Reached either straight after withContext returns a value or on resume with it.
                // The cast throws if the value is not a list.
                @Suppress("UNCHECKED_CAST")
                val list = o as List<ContactWithDetails>
                // The list goes to the adapter with an empty first argument.
                owner.adapter.updateContacts("", list)
                return Unit
            }
        }
    }
}
