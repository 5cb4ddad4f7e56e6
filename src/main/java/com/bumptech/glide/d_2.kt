// R8's name for the Room helpers the database code calls (SQLite.execSQL, DBUtil); forwards to them.
package com.bumptech.glide

import androidx.room.RoomDatabase
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

object d_2 {
    /** SQLite.execSQL */
    fun r(connection: SQLiteConnection, sql: String) = connection.execSQL(sql)

    /** DBUtil.dropFtsSyncTriggers */
    fun q(connection: SQLiteConnection) = dropFtsSyncTriggers(connection)

    /** DBUtil.performSuspending(db, isReadOnly, inTransaction, block) */
    suspend fun <R> Q(block: (SQLiteConnection) -> R, db: RoomDatabase, isReadOnly: Boolean, inTransaction: Boolean): R =
        performSuspending(db, isReadOnly, inTransaction, block)

    /**
     * The same, called as compiled code calls a suspend function: with the caller's continuation.
     * Returns COROUTINE_SUSPENDED or the result.
     */
    @Suppress("UNCHECKED_CAST")
    fun Q(
        continuation: Continuation<*>,
        block: (SQLiteConnection) -> Any?,
        db: RoomDatabase,
        isReadOnly: Boolean,
        inTransaction: Boolean,
    ): Any? = suspend { performSuspending(db, isReadOnly, inTransaction, block) }
        .startCoroutineUninterceptedOrReturn(continuation as Continuation<Any?>)
}
