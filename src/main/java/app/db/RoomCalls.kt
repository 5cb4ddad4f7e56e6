package app.db

import androidx.room.RoomDatabase
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * Room's suspending database calls for callers that hold their continuation themselves (the
 * hand-written suspend blocks): each returns COROUTINE_SUSPENDED or the result.
 */
object RoomCalls {
    /** performSuspending(db, isReadOnly, inTransaction, block), resuming [continuation]. */
    @Suppress("UNCHECKED_CAST")
    fun performSuspending(
        continuation: Continuation<*>,
        block: (SQLiteConnection) -> Any?,
        db: RoomDatabase,
        isReadOnly: Boolean,
        inTransaction: Boolean,
    ): Any? = suspend { performSuspending(db, isReadOnly, inTransaction, block) }
        .startCoroutineUninterceptedOrReturn(continuation as Continuation<Any?>)

    /** performInTransactionSuspending(db, block), resuming [continuation]; [block] is a suspend block. */
    @Suppress("UNCHECKED_CAST")
    fun performInTransactionSuspending(db: RoomDatabase, block: Function1<*, *>, continuation: Continuation<*>): Any? {
        val suspending = block as suspend () -> Any?
        return suspend { performInTransactionSuspending(db, suspending) }
            .startCoroutineUninterceptedOrReturn(continuation as Continuation<Any?>)
    }
}
