/*
 * Dispatches one call shape, invoke(first, continuation), to one of eleven suspend operations
 * chosen by index. Indexes 0 through 9 treat the receiver as a ContactDataLoader and the first
 * argument as a list of ids. They build a DELETE … IN statement for one relation table and run it,
 * wrapped in a DeleteStatement, through RoomCalls.performSuspending on the loader's database.
 * Index 10 and every other value treat the receiver as a RoomDatabase and the first argument as a
 * one-argument block run through RoomCalls.performInTransactionSuspending. The index fixes which
 * cast applies, so each instance needs a receiver of the matching type.
 */
package app.contact.data

import androidx.room.RoomDatabase
import app.db.RoomCalls
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.jvm.internal.FunctionReferenceImpl
import app.fragment.util.buildInClause
import app.fragment.util.newStatementBuilder

// Bound suspend function reference; index selects the table the ids are deleted from.
class RelationDeleteAdapter(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val index: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Any?, Any?) -> Any? {

    /**
     * Returns Unit after a delete that finished, or COROUTINE_SUSPENDED, which tells the calling
     * coroutine to suspend and later resume through the continuation. The transaction branches
     * return whatever performInTransactionSuspending gives back.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (index) {
            0 -> {
                // The cast checks only that the argument is a List, not its elements. A non-list
                // argument throws ClassCastException.
                val list = p1 as List<*>
                val continuation = p2 as Continuation<*>
                val dao = receiver as ContactDataLoader
                // The statement is the table prefix, the ids list and a closing parenthesis. The
                // same list is also handed to DeleteStatement, so it must not change between
                // building the text and running it.
                val sql = buildInClause(
                    list, dao.newStatementBuilder("DELETE FROM nick_name WHERE id IN ("), ")"
                )
                // The database comes from the same loader that built the statement text, so the
                // delete goes to the database that loader exposes.
                val database = dao.database
                // The number given to DeleteStatement differs from the branch index (here 3
                // for index 0). Keep each number paired with its table when editing a branch.
                val result = RoomCalls.performSuspending(continuation, DeleteStatement(sql, list, 3), database, false, true)
                // The suspension marker is passed through unchanged so the caller's coroutine can
                // suspend. Any other value means the work ended without suspending, and it is
                // reported as Unit.
                if (result !== COROUTINE_SUSPENDED) Unit else result
            }

            // Index 1 deletes from website and pairs it with DeleteStatement number 10.
            1 -> {
                val list = p1 as List<*>
                val continuation = p2 as Continuation<*>
                val dao = receiver as ContactDataLoader
                val sql = buildInClause(
                    list, dao.newStatementBuilder("DELETE FROM website WHERE id IN ("), ")"
                )
                val database = dao.database
                val result = RoomCalls.performSuspending(continuation, DeleteStatement(sql, list, 10), database, false, true)
                if (result !== COROUTINE_SUSPENDED) Unit else result
            }

            // Index 2 pairs address with 5, index 3 pairs email with 9, and index 4 pairs event
            // with 2.
            2 -> {
                val list = p1 as List<*>
                val continuation = p2 as Continuation<*>
                val dao = receiver as ContactDataLoader
                val sql = buildInClause(
                    list, dao.newStatementBuilder("DELETE FROM address WHERE id IN ("), ")"
                )
                val database = dao.database
                val result = RoomCalls.performSuspending(continuation, DeleteStatement(sql, list, 5), database, false, true)
                if (result !== COROUTINE_SUSPENDED) Unit else result
            }

            3 -> {
                val list = p1 as List<*>
                val continuation = p2 as Continuation<*>
                val dao = receiver as ContactDataLoader
                val sql = buildInClause(
                    list, dao.newStatementBuilder("DELETE FROM email WHERE id IN ("), ")"
                )
                val database = dao.database
                val result = RoomCalls.performSuspending(continuation, DeleteStatement(sql, list, 9), database, false, true)
                if (result !== COROUTINE_SUSPENDED) Unit else result
            }

            4 -> {
                val list = p1 as List<*>
                val continuation = p2 as Continuation<*>
                val dao = receiver as ContactDataLoader
                val sql = buildInClause(
                    list, dao.newStatementBuilder("DELETE FROM event WHERE id IN ("), ")"
                )
                val database = dao.database
                val result = RoomCalls.performSuspending(continuation, DeleteStatement(sql, list, 2), database, false, true)
                if (result !== COROUTINE_SUSPENDED) Unit else result
            }

            // Index 5 pairs im with 1, index 6 pairs name with 0, index 7 pairs phone_number with
            // 4, and index 8 pairs organization with 6. Each of these numbers appears in only one
            // branch.
            5 -> {
                val list = p1 as List<*>
                val continuation = p2 as Continuation<*>
                val dao = receiver as ContactDataLoader
                val sql = buildInClause(
                    list, dao.newStatementBuilder("DELETE FROM im WHERE id IN ("), ")"
                )
                val database = dao.database
                val result = RoomCalls.performSuspending(continuation, DeleteStatement(sql, list, 1), database, false, true)
                if (result !== COROUTINE_SUSPENDED) Unit else result
            }

            6 -> {
                val list = p1 as List<*>
                val continuation = p2 as Continuation<*>
                val dao = receiver as ContactDataLoader
                val sql = buildInClause(
                    list, dao.newStatementBuilder("DELETE FROM name WHERE id IN ("), ")"
                )
                val database = dao.database
                val result = RoomCalls.performSuspending(continuation, DeleteStatement(sql, list, 0), database, false, true)
                if (result !== COROUTINE_SUSPENDED) Unit else result
            }

            7 -> {
                val list = p1 as List<*>
                val continuation = p2 as Continuation<*>
                val dao = receiver as ContactDataLoader
                val sql = buildInClause(
                    list, dao.newStatementBuilder("DELETE FROM phone_number WHERE id IN ("), ")"
                )
                val database = dao.database
                val result = RoomCalls.performSuspending(continuation, DeleteStatement(sql, list, 4), database, false, true)
                if (result !== COROUTINE_SUSPENDED) Unit else result
            }

            8 -> {
                val list = p1 as List<*>
                val continuation = p2 as Continuation<*>
                val dao = receiver as ContactDataLoader
                val sql = buildInClause(
                    list, dao.newStatementBuilder("DELETE FROM organization WHERE id IN ("), ")"
                )
                val database = dao.database
                val result = RoomCalls.performSuspending(continuation, DeleteStatement(sql, list, 6), database, false, true)
                if (result !== COROUTINE_SUSPENDED) Unit else result
            }

            // Index 9 pairs note with 7 and is the last branch that expects a ContactDataLoader
            // receiver.
            9 -> {
                val list = p1 as List<*>
                val continuation = p2 as Continuation<*>
                val dao = receiver as ContactDataLoader
                val sql = buildInClause(
                    list, dao.newStatementBuilder("DELETE FROM note WHERE id IN ("), ")"
                )
                val database = dao.database
                val result = RoomCalls.performSuspending(continuation, DeleteStatement(sql, list, 7), database, false, true)
                if (result !== COROUTINE_SUSPENDED) Unit else result
            }

            10 -> {
                // This branch and the else branch are identical, so any index of 10 or above, or
                // below 0, runs the block against the RoomDatabase receiver.
                val block = p1 as Function1<*, *>
                val continuation = p2 as Continuation<*>
                // The block, receiver and continuation pass straight through, so a suspension
                // marker from the transaction reaches the caller unchanged.
                RoomCalls.performInTransactionSuspending(receiver as RoomDatabase, block, continuation)
            }

            else -> {
                // A receiver that is not a RoomDatabase fails this cast with ClassCastException,
                // for example an instance built with a ContactDataLoader and an index outside 0 to
                // 9.
                val block = p1 as Function1<*, *>
                val continuation = p2 as Continuation<*>
                RoomCalls.performInTransactionSuspending(receiver as RoomDatabase, block, continuation)
            }
        }
    }
}
