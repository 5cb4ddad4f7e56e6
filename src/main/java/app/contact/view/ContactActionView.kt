/*
 * A contact card whose header shows the chosen contact's name and avatar. A tap opens a menu of
 * that contact's items over a dimmed content area that shrinks to 95%. Hiding fades the card and
 * also closes that menu if it is open.
 */
package app.contact.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.contact.model.ContactWithDetails
import databinding.ContactViewBinding
import java.util.ArrayList
import listeners.ContactClickListener

class ContactActionView(context: Context, attrs: AttributeSet?) : BaseBindingView(context, attrs) {
    /**
     * Setting this refreshes the header. A null contact sets an empty name and passes null photo
     * and name to the avatar.
     */
    var contact: ContactWithDetails? = null
        set(value) {
            field = value
            // The card's header shows whom the actions are for.
            val header = binding as ContactViewBinding
            header.name.text = value?.displayName.orEmpty()
            header.avatar.loadAvatar(value?.getStructuredName()?.photoUri, value?.displayName)
        }
    var callback: ContactClickListener? = null

    /** Sets [callback] (ModeViewFactory's call). */
    @JvmName("setCallbackOf")
    fun setCallback(callback: ContactClickListener) {
        this.callback = callback
    }

    /**
     * The menu is closed as the fade starts, not when it ends.
     */
    override fun hideAnimated() {
        super.hideAnimated()
        if ((binding as ContactViewBinding).menu.visibility == View.VISIBLE) {
            (binding as ContactViewBinding).menu.hide()
        }
    }

    /**
     * The flag reaches toItems unchanged. With no contact the result is a new empty list.
     */
    fun getContacts(sortByRecent: Boolean): ArrayList<*> {
        val contact = this.contact
        if (contact != null) {
            return contact.toItems(sortByRecent)
        }
        return ArrayList<Any?>()
    }

    fun showMenu(i: Int, arr: ArrayList<*>) {
        (binding as ContactViewBinding).content.animate().alpha(0.5f).scaleX(0.95f).scaleY(0.95f).setDuration(250L).start()
        (binding as ContactViewBinding).menu.show(i, arr)
    }
}
