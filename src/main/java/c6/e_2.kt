package c6

import android.view.View
import com.google.android.material.tabs.TabLayout

/**
 * R8's name for TabLayout.OnTabSelectedListener: c is called for the selected tab, a for the one
 * left, b for a tab selected again.
 */
interface e_2 : TabLayout.OnTabSelectedListener {
    fun c(tab: i)
    fun a(tab: i)
    fun b(tab: i)

    override fun onTabSelected(tab: TabLayout.Tab) = c(i(tab))
    override fun onTabUnselected(tab: TabLayout.Tab) = a(i(tab))
    override fun onTabReselected(tab: TabLayout.Tab) = b(i(tab))
}

/** R8's name for a TabLayout.Tab: b is its custom view. */
class i(val tab: TabLayout.Tab) {
    val b: View? get() = tab.customView
}
