package wallpaper

import c6.e_2
import c6.i
import com.fensanor.contact.icontact.custom.TabCustom

class TabSelectedHandler : e_2 {

    override fun c(tab: i) {
        // Tabs without a custom view are skipped. Any custom view must be a TabCustom, or the cast
        // throws.
        val view = tab.b ?: return
        (view as TabCustom).setTabSelected(true)
    }

    override fun a(tab: i) {
        val view = tab.b ?: return
        (view as TabCustom).setTabSelected(false)
    }

    override fun b(tab: i) {}
}
