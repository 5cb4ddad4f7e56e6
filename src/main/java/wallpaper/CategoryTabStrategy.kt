package wallpaper

import app.ui.item.CustomTabView
import com.fensanor.contact.icontact.ui.wallpaper.WallpaperActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/** The tab of each category page: a CustomTabView with the category's name. */
class CategoryTabStrategy(val activity: WallpaperActivity) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.customView = CustomTabView(activity).apply { setTextTab(activity.items[position].name.orEmpty()) }
    }
}
