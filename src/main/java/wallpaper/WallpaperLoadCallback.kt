package wallpaper

import app.adapter.ItemAdapter
import android.content.Intent
import android.view.View
/* Library copy (TabLayoutMediator's parts): the app calls the real TabLayoutMediator.
import c6.m_2
import c6.n_2
import c6.o_2
import c6.p_2
*/
import com.fensanor.contact.icontact.item.wallpaper.ItemCategory
import com.google.android.material.tabs.TabLayoutMediator
import com.fensanor.contact.icontact.item.wallpaper.ItemWallpaper
import com.fensanor.contact.icontact.ui.wallpaper.ShowWallpaperActivity
import com.fensanor.contact.icontact.ui.wallpaper.WallpaperActivity

class WallpaperLoadCallback(
    val activity: WallpaperActivity,
    val mode: Int
) : (Any?) -> Unit {

    /**
     * Mode 0 receives the loaded wallpaper list; any other mode receives one tapped ItemWallpaper
     * and opens it.
     */
    override fun invoke(args: Any?) {
        when(mode) {
            0 -> {
                val data = args as ArrayList<ItemCategory>
                if(activity.loadingDialog.isShowing) {
                    activity.loadingDialog.dismiss()
                }
                // Appended to the existing items rather than replacing them.
                activity.items.addAll(data)
                // With no items, only the primary view is shown and no tabs are wired.
                if (activity.items.isNotEmpty()) {
                    // The adapter must be set before the mediator attaches, otherwise the check
                    // below throws.
                    activity.binding.footer.adapter =
                        ItemAdapter(activity.items, WallpaperLoadCallback(activity, 1), 1)
                    activity.binding.secondary.addOnTabSelectedListener(TabSelectedHandler())
                    // Link the tabs to the pager and keep them in sync with its adapter
                    val tabLayout = activity.binding.secondary
                    val viewPager = activity.binding.footer
                    TabLayoutMediator(tabLayout, viewPager, CategoryTabStrategy(activity)).attach()
                    /* Library copy (TabLayoutMediator.attach inlined): the line above calls the real one.
                    val mediator = p_2(tabLayout, viewPager, WallpaperResultCallback(activity))
                    // Attaching the same mediator twice is rejected.
                    if (mediator.e) {
                        throw IllegalStateException("TabLayoutMediator is already attached")
                    }
                    mediator.d = viewPager.adapter
                    if (mediator.d == null) {
                        throw IllegalStateException("TabLayoutMediator attached before ViewPager2 has an adapter")
                    }
                    mediator.e = true
                    (viewPager.c.b as ArrayList<Any>).add(o_2(tabLayout))
                    tabLayout.a(m_2(viewPager, 1))
                    mediator.d!!.a.registerObserver(n_2(mediator))
                    mediator.a()
                    tabLayout.m(
                        viewPager.currentItem, 0f, true, true, true
                    )
                    */
                } else activity.binding.primary.visibility = View.VISIBLE
            }
            else -> {
                val item = args as ItemWallpaper
                val i = Intent(activity, ShowWallpaperActivity::class.java)
                // The shared-link host is rewritten to the direct-content host. A null url is
                // passed on as null.
                i.putExtra(
                    "data_photo",
                    item.url?.replace("www.dropbox", "dl.dropboxusercontent")
                )
                activity.startActivity(i)
            }
        }
    }
}
