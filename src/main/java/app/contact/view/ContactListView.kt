/*
 * A favourites card on the same base view. Setting a contact shows or hides its email section. A
 * tap opens a menu of the contact's items over dimmed, shrunk content. Hiding fades the card and
 * closes that menu.
 */
package app.contact.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.contact.model.ContactWithDetails
import databinding.FavoritesBinding
import functions.OneArgFunction
import java.util.ArrayList

class ContactListView(context: Context, attrs: AttributeSet?) : BaseBindingView(context, attrs) {
    var callback: OneArgFunction? = null

    /** Sets [callback] (ModeViewFactory's call). */
    @JvmName("setCallbackOf")
    fun setCallback(callback: OneArgFunction) {
        this.callback = callback
    }
    var contact: ContactWithDetails? = null
        set(value) {
            field = value
            // Null leaves the email section as it was. The header always copies the email list's
            // visibility.
            if (value != null) {
                (binding as FavoritesBinding).emailList.visibility = if (value.emails.isEmpty()) View.GONE else View.VISIBLE
                (binding as FavoritesBinding).emailHeader.visibility = (binding as FavoritesBinding).emailList.visibility
            }
        }

    override fun hideAnimated() {
        super.hideAnimated()
        if ((binding as FavoritesBinding).menu.visibility == View.VISIBLE) {
            (binding as FavoritesBinding).menu.hide()
        }
    }

    /**
     * Unlike ContactActionView, the flag is inverted before toItems, so getContacts(false) passes
     * true. A fresh list is returned, and it is empty with no contact.
     */
    fun getContacts(sortByRecent: Boolean): ArrayList<*> {
        val arr = ArrayList<Any?>()
        contact?.let { arr.addAll(it.toItems(!sortByRecent)) }
        return arr
    }

    fun showMenu(i: Int, arr: ArrayList<*>) {
        (binding as FavoritesBinding).content.animate().alpha(0.5f).scaleX(0.95f).scaleY(0.95f).setDuration(250L).start()
        (binding as FavoritesBinding).menu.show(i, arr)
    }
}
