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

    /** [color] with its alpha set to [alpha] (0 to 1): the details screen's see-through fills. */
    @JvmStatic
    fun i(color: Int, alpha: Float): Int =
        android.graphics.Color.argb((alpha * 255).toInt(), android.graphics.Color.red(color), android.graphics.Color.green(color), android.graphics.Color.blue(color))

    /** A solid fill of [color]: an oval when [oval], else a rectangle with corners of [radius] px. */
    @JvmStatic
    fun p(radius: Float, color: Int, oval: Boolean): android.graphics.drawable.GradientDrawable =
        android.graphics.drawable.GradientDrawable().apply {
            if (oval) shape = android.graphics.drawable.GradientDrawable.OVAL else cornerRadius = radius
            setColor(color)
        }
}
