package wallpaper

import com.fensanor.contact.icontact.custom.TabCustom
import com.google.android.material.tabs.TabLayout

class TabSelectedHandler : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        // Tabs without a custom view are skipped. Any custom view must be a TabCustom, or the cast
        // throws.
        val view = tab.customView ?: return
        (view as TabCustom).setTabSelected(true)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        val view = tab.customView ?: return
        (view as TabCustom).setTabSelected(false)
    }

    override fun onTabReselected(tab: TabLayout.Tab) {}
}
