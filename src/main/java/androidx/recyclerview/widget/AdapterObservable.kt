package androidx.recyclerview.widget

/**
 * R8's name for an adapter's observable (`adapter.a`), with its obfuscated members: b =
 * notifyDataSetChanged, c = moved, d = range changed, e = range inserted, f = range removed.
 */
class AdapterObservable(private val adapter: RecyclerView.Adapter<*>) {
    fun b() = adapter.notifyDataSetChanged()
    fun c(fromPosition: Int, toPosition: Int) = adapter.notifyItemMoved(fromPosition, toPosition)
    fun d(position: Int, count: Int, payload: Any?) = adapter.notifyItemRangeChanged(position, count, payload)
    fun e(position: Int, count: Int) = adapter.notifyItemRangeInserted(position, count)
    fun f(position: Int, count: Int) = adapter.notifyItemRangeRemoved(position, count)
}

/** `adapter.a` on any adapter (v0_2 has it as a member). */
val RecyclerView.Adapter<*>.a: AdapterObservable get() = AdapterObservable(this)
