// R8's name for Room's transaction helpers (DBUtil.performInTransactionSuspending, withTransaction); forwards to them.
package oa

import androidx.room.RoomDatabase
import androidx.room.util.performInTransactionSuspending
import androidx.room.withTransaction
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import v1.u_2

object a_2 {
    /**
     * performInTransactionSuspending(db, block), called as compiled code calls a suspend
     * function: with the caller's continuation. Returns COROUTINE_SUSPENDED or the result.
     */
    @Suppress("UNCHECKED_CAST")
    fun j(db: RoomDatabase, block: Function1<*, *>, continuation: Continuation<*>): Any? {
        val suspending = block as suspend () -> Any?
        return suspend { performInTransactionSuspending(db, suspending) }
            .startCoroutineUninterceptedOrReturn(continuation as Continuation<Any?>)
    }

    /** withTransaction(db, block) */
    suspend fun I(db: RoomDatabase, block: u_2) = db.withTransaction { block.block() }
}
