/*
 * A full-screen contact picker that slides up over the screen. It inflates its search layout into
 * itself, starts hidden one screen height below, and lists contacts through a ContactListAdapter.
 * The list is filled either by setList(scope), which launches a kind 1 ContactLoadJob to read the
 * database off the main thread, or directly from a given list. Choosing a contact clears and
 * disables the search bar, then hands the contact to the callback. Hiding slides the view back
 * down while it fades out.
 */
package app.contact.view

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.ContactListAdapter
import app.contact.model.ContactWithDetails
import icontact.ui.TypedHolder
import app.dispatch.DispatchRunnable
import app.fakecall.TaggedDelegate
import app.ui.listener.ClickListener
import com.fensanor.contact.icontact.ActivityCall
import com.fensanor.contact.icontact.R
import app.coroutines.CoroutineLauncher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import app.ui.binding.ContactSearchBinding
import app.contact.dialog.ItemClickListener
import listeners.ContactSelectListener
import telephony.TelephonyUtils
import kotlinx.coroutines.withContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class PickContactView(context: Context) : BaseBindingView(context, null) {
    companion object {
        const val VIEW_TYPE = 0
    }

    var callback: ContactSelectListener? = null
    val adapter = ContactListAdapter(TaggedDelegate(this, 25))

    /**
     * The search is cleared before the callback runs, so the listener sees an empty search bar.
     */
    fun onContactSelected(contact: ContactWithDetails) {
        (binding as ContactSearchBinding).searchBar.input.setText("")
        (binding as ContactSearchBinding).searchBar.setEnableEdt(false)
        // With no callback, the search is still cleared and disabled.
        callback?.onSelected(contact)
    }

    init {
        // binding must be set first, because every later line casts it. The top padding is the
        // stored size_notification preference, 150 when unset. A full screen-height translation
        // keeps the view below sight until showAnimated resets it to 0.
        binding = ContactSearchBinding.bind(View.inflate(context, R.layout.layout_pick_contact, this))
        (binding as ContactSearchBinding).root.setPadding(0, TelephonyUtils.getContactsRepo((binding as ContactSearchBinding).root.context).prefs.getInt("size_notification", 150), 0, 0)
        (binding as ContactSearchBinding).root.alpha = 0f
        (binding as ContactSearchBinding).root.translationY = context.resources.displayMetrics.heightPixels.toFloat()
        (binding as ContactSearchBinding).root.setOnClickListener(ItemClickListener(7))
        (binding as ContactSearchBinding).closeButton.setOnClickListener(ClickListener(this, 15))
        (binding as ContactSearchBinding).searchBar.pickMode = true
        (binding as ContactSearchBinding).searchBar.setTextSearchResult(TypedHolder(this, 28))
        (binding as ContactSearchBinding).contactList.adapter = adapter
        (binding as ContactSearchBinding).contactList.setHasFixedSize(true)
        (binding as ContactSearchBinding).contactList.layoutManager = LinearLayoutManager(context)
        // The microphone fills the search on the call screen; elsewhere it is hidden.
        val call = context as? ActivityCall
        if (call != null) {
            (binding as ContactSearchBinding).searchBar.voiceButton.setOnClickListener { call.startVoiceSearch() }
        } else {
            TelephonyUtils.hide((binding as ContactSearchBinding).searchBar.voiceButton)
        }
    }

    override fun hideAnimated() {
        // Only a fully shown view starts the hide, so a second call during the fade does nothing.
        if ((binding as ContactSearchBinding).root.alpha == 1f) {
            (binding as ContactSearchBinding).root.animate().alpha(0f).translationY(getContext().resources.displayMetrics.heightPixels.toFloat()).setDuration(250L).withEndAction(
                DispatchRunnable(this, 22)
            ).start()
        }
    }

    fun setList(scope: CoroutineScope) {
        // The load runs asynchronously, so the search is cleared and the list scrolled before the
        // new contacts arrive.
        CoroutineLauncher.launch(scope, ContactLoadJob(this, null, 1))
        (binding as ContactSearchBinding).searchBar.input.setText("")
        (binding as ContactSearchBinding).contactList.scrollToPosition(0)
    }

    /** Reads the contacts of the app's database (ContactLoadJob kind 0), off the main thread. */
    @Suppress("UNCHECKED_CAST")
    suspend fun loadContacts(): List<ContactWithDetails> = withContext(Dispatchers.IO) {
        // The kind 0 job's invoke either returns the list or suspends, and the
        // uninterceptedOrReturn call passes either outcome through.
        suspendCoroutineUninterceptedOrReturn<Any?> { ContactLoadJob(this@PickContactView, null, 0).invoke(this, it) }
    } as List<ContactWithDetails>

    /** Shows the list from its top, with the search cleared. */
    fun updateStar() {
        (binding as ContactSearchBinding).searchBar.input.setText("")
        (binding as ContactSearchBinding).contactList.scrollToPosition(0)
    }

    /** Puts [items] in the list. */
    fun submitItems(items: List<ContactWithDetails>) {
        // Unlike setList, this neither clears the search nor scrolls to the top.
        adapter.updateContacts("", items)
    }

    fun setVoice(voice: String) {
        (binding as ContactSearchBinding).searchBar.setVoice(voice)
    }

    /**
     * Same end state as setList(scope), but from a list already loaded, so the adapter is updated
     * at once, before the search is cleared.
     */
    fun setList(arr: List<ContactWithDetails>) {
        adapter.updateContacts("", arr)
        (binding as ContactSearchBinding).searchBar.input.setText("")
        (binding as ContactSearchBinding).contactList.scrollToPosition(0)
    }
}
