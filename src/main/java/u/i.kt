// Second names for androidx.collection.LongSparseArray and its members, as the generated queries call them; forwards to them.
package u

import androidx.collection.LongSparseArray

typealias i<E> = LongSparseArray<E>

/** The constructor; the argument is always null (the default capacity). */
@Suppress("UNUSED_PARAMETER")
fun <E> i(unused: E?): LongSparseArray<E> = LongSparseArray()

/** containsKey */
fun LongSparseArray<*>.d(key: Long): Boolean = containsKey(key)

/** put */
fun <E> LongSparseArray<E>.j(key: Long, value: E) = put(key, value)

/** put into a map whose value type the caller leaves open; the caller knows the value fits. */
@JvmName("jErased")
@Suppress("UNCHECKED_CAST")
fun LongSparseArray<*>.j(key: Long, value: Any?) = (this as LongSparseArray<Any?>).put(key, value)

/** get */
fun <E> LongSparseArray<E>.e(key: Long): E? = get(key)
