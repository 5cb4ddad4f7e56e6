package wallpaper

import app.ui.item.CustomTabView
import com.google.android.material.tabs.TabLayout

class TabSelectedHandler : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        // Tabs without a custom view are skipped. Any custom view must be a CustomTabView, or the cast
        // throws.
        val view = tab.customView ?: return
        (view as CustomTabView).setTabSelected(true)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        val view = tab.customView ?: return
        (view as CustomTabView).setTabSelected(false)
    }

    override fun onTabReselected(tab: TabLayout.Tab) {}
}
