package app.dispatch

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.contact.entry.ContactEntry
import app.contact.model.ContactWithDetails
import app.contact.ui.ContactInfoFragment
import app.contact.ui.SeeAllFragment
import binding.RootBinding
import com.fensanor.contact.icontact.MainActivity
import com.fensanor.contact.icontact.custom.MyText
import items.SearchGroup
import listener.ItemSearchResult
import telephony.TelephonyUtils

/**
 * Three small roles under one class, told apart by [kind]: the keypad's views
 * (layout_pad, kind 0), a wallpaper category tab (custom_tab, kind 18), and the row listener of
 * See all (kind 29: [target] is the SeeAllFragment, [group] the listed search).
 */
class ObBinding : RootBinding, ItemSearchResult {

    @JvmField
    val kind: Int

    private val rootView: View?

    /** The keypad's delete key. */
    lateinit var backspace: ImageView

    /** The tab's text. */
    @JvmField
    var content: View? = null

    @JvmField
    var target: Any? = null

    @JvmField
    var group: SearchGroup? = null

    /** The keypad: its root, the digit keys 0 to 9, call, delete, star and hash. */
    constructor(
        root: ConstraintLayout,
        im0: ImageView, im1: ImageView, im2: ImageView, im3: ImageView, im4: ImageView,
        im5: ImageView, im6: ImageView, im7: ImageView, im8: ImageView, im9: ImageView,
        imCall: ImageView, imDel: ImageView, imS: ImageView, imT: ImageView
    ) {
        kind = 0
        rootView = root
        backspace = imDel
    }

    constructor(kind: Int, root: LinearLayout, text: MyText) {
        this.kind = kind
        rootView = root
        content = text
    }

    constructor(kind: Int, target: Any?, group: SearchGroup) {
        this.kind = kind
        rootView = null
        this.target = target
        this.group = group
    }

    override fun getRoot(): View = rootView ?: (target as SeeAllFragment).requireView()

    /** A See all row: the contact's details open. */
    override fun onContactSelected(contact: ContactWithDetails) {
        val activity = (target as SeeAllFragment).activity
        if (activity is MainActivity) {
            activity.contactInfoViewModel?.select(ContactEntry(contact, null))
            activity.replaceFragment(ContactInfoFragment(), true, true)
        }
    }

    /** A See all row's icon: calls the contact's number that matches the query. */
    override fun shareContact(contact: ContactWithDetails) {
        val activity = (target as SeeAllFragment).activity
        if (activity is MainActivity) {
            TelephonyUtils.sendMessage(activity, contact.getMatchingNumber(group!!.query))
        }
    }

    override fun onSendContacts(primary: Boolean) {
    }
}
