package androidx.recyclerview.widget

import android.view.ViewGroup

/**
 * R8's name for RecyclerView.Adapter, with its obfuscated members: a = getItemCount,
 * d = onBindViewHolder, e = onCreateViewHolder. Forwards the real ones to them.
 */
abstract class v0_2 : RecyclerView.Adapter<w1_2>() {
    abstract fun a(): Int
    abstract fun d(holder: w1_2, position: Int)
    abstract fun e(parent: ViewGroup, viewType: Int): w1_2

    /** The observable of its changes, as R8 names it: `a.b()` notifies all, `a.f(i, n)` a removal... */
    val a: AdapterObservable get() = AdapterObservable(this)

    override fun getItemCount(): Int = a()
    override fun onBindViewHolder(holder: w1_2, position: Int) = d(holder, position)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): w1_2 = e(parent, viewType)
}
