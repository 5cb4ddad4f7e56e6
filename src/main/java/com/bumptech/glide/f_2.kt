// R8's name for androidx.room.EntityInsertAdapter and RelationUtil; forwards to them.
package com.bumptech.glide

import androidx.collection.LongSparseArray
import androidx.room.EntityInsertAdapter
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

abstract class f_2<T : Any> : EntityInsertAdapter<T>() {

    /** createQuery */
    abstract fun o(): String

    /** bind */
    abstract fun d(statement: SQLiteStatement, entity: T?)

    override fun createQuery(): String = o()

    override fun bind(statement: SQLiteStatement, entity: T) = d(statement, entity)

    /** insert(connection, entities) */
    fun t(connection: SQLiteConnection, entities: Iterable<T?>?) = insert(connection, entities)

    companion object {
        /**
         * ResultKt.throwOnFailure, as compiled suspend blocks call it on the value they resume
         * with. SuspendBlock unwraps a failed Result (throwing) before it resumes a block, so the
         * values that reach here are plain results: nothing to throw.
         */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun E(result: Any?) {}

        /** recursiveFetchLongSparseArray(map, isRelationCollection = true, fetchBlock) */
        fun <V> z(map: LongSparseArray<V>, fetchBlock: (LongSparseArray<V>) -> Any?) =
            recursiveFetchLongSparseArray(map, true) { fetchBlock(it) }
    }
}
