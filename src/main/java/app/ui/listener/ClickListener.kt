package app.ui.listener

import android.animation.ValueAnimator
import android.content.Intent
import android.provider.ContactsContract
import android.view.View
import telephony.TelephonyUtils
import androidx.fragment.app.Fragment
import app.contact.dispatch.ActionDispatcher
import app.contact.ui.SearchFragment
import app.contact.view.PickContactView
import com.fensanor.contact.icontact.MainActivity
import com.fensanor.contact.icontact.custom.MenuTab
import com.fensanor.contact.icontact.custom.LayoutListNumber
import com.fensanor.contact.icontact.custom.LayoutFiveNumber

/**
 * The app's click listeners that share this class; kind picks what a click does and what
 * target is: 18 the tab bar (MenuTab).
 */
class ClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            // The Contacts tab's + (target: the ContactFragment): the system's new-contact screen.
            5 -> TelephonyUtils.startActivitySafely(
                (target as Fragment).requireActivity(),
                Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI)
            )
            // The search screen's Cancel (target: the SearchFragment): back to the tab it was opened from.
            7 -> {
                val activity = (target as Fragment).activity
                if (activity is MainActivity) {
                    activity.backToMain()
                }
            }
            // See all's back (target: the SeeAllFragment): back to the list it came from.
            8 -> (target as Fragment).requireActivity().onBackPressedDispatcher.onBackPressed()
            // The search box atop the recents list (target: the list's ActionDispatcher) opens search.
            12 -> {
                val fragment = (target as ActionDispatcher).target as Fragment
                val activity = fragment.activity
                if (activity is MainActivity) {
                    activity.replaceFragment(SearchFragment(), true, true)
                }
            }

            // See all of a search list (target: the LayoutFiveNumber): its listener lists every match.
            16 -> (target as LayoutFiveNumber).let { it.layoutSearchResult?.onSendContacts(it.phoneMode) }

            // The contact picker's close button (target: the PickContactView).
            15 -> (target as PickContactView).hideAnimated()

            // The kind row atop a number list (target: the LayoutListNumber) closes it without a choice.
            17 -> (target as LayoutListNumber).collapse()

            18 -> {
                val tab = target as MenuTab
                val w67 = tab.width * 67 / 580f
                val w111 = tab.width * 111 / 580f
                // Tab i is centred at 67 + 111 * i units; the touch picks the nearest one.
                val index = Math.round((tab.touchX - w67) / w111).coerceIn(0, 4)
                ValueAnimator.ofFloat(tab.indicatorX, index * w111 + w67).apply {
                    duration = 250L
                    addUpdateListener(AnimationUpdateListener(tab, 2))
                    start()
                }
                tab.selectedTab = index
                tab.invalidate()
                tab.tabResult?.onTabSelected(index)
            }
        }
    }
}
