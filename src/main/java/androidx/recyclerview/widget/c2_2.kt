package androidx.recyclerview.widget

/**
 * R8's name for SortedList.Callback: a = onMoved, b = onInserted, c = onRemoved, e =
 * areContentsTheSame, f = areItemsTheSame, h = onChanged. The real callbacks forward to them.
 */
abstract class c2_2<T> : SortedList.Callback<T>() {
    abstract fun a(fromPosition: Int, toPosition: Int)
    abstract fun b(position: Int, count: Int)
    abstract fun c(position: Int, count: Int)
    abstract fun e(o1: T, o2: T): Boolean
    abstract fun f(o1: T, o2: T): Boolean
    abstract fun h(position: Int, count: Int)

    override fun onMoved(fromPosition: Int, toPosition: Int) = a(fromPosition, toPosition)
    override fun onInserted(position: Int, count: Int) = b(position, count)
    override fun onRemoved(position: Int, count: Int) = c(position, count)
    override fun onChanged(position: Int, count: Int) = h(position, count)
    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = e(oldItem, newItem)
    override fun areItemsTheSame(item1: T, item2: T): Boolean = f(item1, item2)
}
