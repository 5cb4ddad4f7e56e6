package androidx.recyclerview.widget

/**
 * R8's name for SortedList, with its obfuscated members: h = size, e = get, a = add, f = indexOf,
 * b/c = begin/end batched updates, d = find for removal, g = removeItemAt. Extends the real one.
 */
@Suppress("UNCHECKED_CAST")
class d2_2<T>(klass: Class<*>, callback: SortedList.Callback<T>) : SortedList<T>(klass as Class<T>, callback) {
    /** The size. */
    val h: Int get() = size()

    /** Stands for the backing array that callers hand back to [d]. */
    val a: Any? get() = null

    fun e(index: Int): T = get(index)

    fun a(item: T): Int = add(item)

    fun f(item: T): Int = indexOf(item)

    fun b() = beginBatchedUpdates()

    fun c() = endBatchedUpdates()

    /** Checks that no mutation is running; the real list checks that itself. */
    fun h() {}

    /** The position of [item], or -1 (the array and bounds are those of the whole list). */
    @Suppress("UNUSED_PARAMETER")
    fun d(item: T, array: Any?, from: Int, to: Int, reason: Int): Int = indexOf(item)

    fun g(index: Int): T = removeItemAt(index)
}
