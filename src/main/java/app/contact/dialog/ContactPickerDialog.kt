/*
 * Lets the user pick either a contact, or one message, call or mail target of a contact, and
 * reports the choice outward. The constructor fixes mode and contactSource together. In mode 0 a
 * search screen is filled from the ContactPickerSource on Dispatchers.Default, and each change of
 * the search text cancels the previous search job before querying contactsIndex; selectContact
 * passes the chosen contact back to the source. Mode 1 binds dialog_pick_number by hand: tapping
 * the message, call or mail row hides the other rows and lists that contact's numbers or emails.
 * Tapping one of those entries builds a ContactItemFavorite for callback, then dismisses. The
 * lateinit bindings exist only after onCreateView, so selectContact, showNumbers and deselect must
 * not run before it.
 */
package app.contact.dialog

import android.animation.LayoutTransition
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import app.adapter.ContactListAdapter
import app.ui.binding.ContactSearchBinding
import app.ui.binding.PickNumberBinding
import app.contact.dispatch.ActionDispatcher
import app.contact.model.ContactItemFavorite
import app.contact.model.PhoneNumber
import app.contact.model.ContactWithDetails
import app.contact.ui.ListActionHandler
import telephony.hide
import telephony.show
import app.ui.item.PhoneNumberItemView

import com.fensanor.contact.icontact.R
import com.fensanor.contact.icontact.custom.LayoutItemPhoneNumber
import com.fensanor.contact.icontact.custom.MyText
import binding.RootBinding
import app.util.UiUtils

/** The picker's list takes a whole new list of contacts, shown without a search highlight. */
private fun ContactListAdapter.submitList(contacts: List<ContactWithDetails>) = updateContacts("", contacts)

/**
 * Two layouts chosen by the constructor: mode 0 lists searchable contacts, mode 1 offers the
 * message, call and mail targets of one contact. contactSource is a ContactPickerSource in mode 0 and
 * a ContactWithDetails in mode 1, and every later cast assumes the pair matches.
 */
class ContactPickerDialog : BaseFragment {
    val contactSource: Any
    // Created only by the mode-0 constructor and null in mode 1, so numberBinding also returns
    // null there.
    var contactAdapter: ContactListAdapter? = null
    // Set only by the mode-1 constructor; it receives the ContactItemFavorite built from every
    // number tap.
    var callback: ListActionHandler? = null
    // Only the binding of the current mode is ever assigned; reading the other one throws
    // UninitializedPropertyAccessException.
    private lateinit var searchBinding: ContactSearchBinding
    private lateinit var contactBinding: PickNumberBinding
    /** The search of the latest text, while it runs. */
    private var searchJob: Job? = null

    // 0 picks a contact, 1 picks a number of the given contact
    val mode: Int

    /** The views of the shown layout: ContactSearchBinding in mode 0, PickNumberBinding in mode 1. */
    val binding: RootBinding
        get() = if (mode == 1) contactBinding else searchBinding

    /** The contact list's adapter, under the name MultiDelegate kind 13 reads. */
    val numberBinding: ContactListAdapter?
        get() = contactAdapter

    constructor(callback: ContactPickerSource) : super(true) {
        mode = 0
        contactSource = callback
        contactAdapter = ContactListAdapter(ActionDispatcher(this, 10))
    }

    constructor(contact: ContactWithDetails, callback: ListActionHandler) : super(false) {
        mode = 1
        contactSource = contact
        this.callback = callback
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Each lookup first stores its ID in missingId, so when a view is absent the nested checks
        // fall through carrying that ID; if ll_pick and ll_run are found but tv_cancel is not, the
        // exception names the resource ending in "id/tv_cancel".
        if (mode == 1) {
            val view = inflater.inflate(R.layout.dialog_pick_number, container, false)
            // Binds the views of the layout by hand; the first one missing is reported
            var missingId = R.id.ll_pick
            val llPick = UiUtils.findChildViewById(view, R.id.ll_pick) as LinearLayout?
            if (llPick != null) {
                missingId = R.id.ll_run
                val llRun = UiUtils.findChildViewById(view, R.id.ll_run) as LinearLayout?
                if (llRun != null) {
                    missingId = R.id.tv_cancel
                    val tvCancel = UiUtils.findChildViewById(view, R.id.tv_cancel) as MyText?
                    if (tvCancel != null) {
                        missingId = R.id.v_call
                        val vCall = UiUtils.findChildViewById(view, R.id.v_call) as LayoutItemPhoneNumber?
                        if (vCall != null) {
                            missingId = R.id.v_email
                            val vEmail = UiUtils.findChildViewById(view, R.id.v_email) as LayoutItemPhoneNumber?
                            if (vEmail != null) {
                                missingId = R.id.v_list_number
                                val vListNumber = UiUtils.findChildViewById(view, R.id.v_list_number) as LinearLayout?
                                if (vListNumber != null) {
                                    missingId = R.id.v_message
                                    val vMessage = UiUtils.findChildViewById(view, R.id.v_message) as LayoutItemPhoneNumber?
                                    if (vMessage != null) {
                                        // The layout's root must be a ConstraintLayout, or this
                                        // cast throws.
                                        val root = view as ConstraintLayout
                                        contactBinding = PickNumberBinding(root, llPick, llRun, tvCancel, vCall, vEmail, vListNumber, vMessage)
                                        return root
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when one of the seven lookups returned null.
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        } else {
            searchBinding = ContactSearchBinding.bind(inflater.inflate(R.layout.layout_pick_contact, container, false))
            return searchBinding.root
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (mode == 1) {
            super.onViewCreated(view, savedInstanceState)
            contactBinding.apply {
                // An empty listener still makes primary clickable, so taps inside it stop there
                // instead of reaching its parent.
                primary.setOnClickListener { }
                footer.binding.divider.visibility = View.GONE

                // footer is the message row, secondary the call row and content the mail row; they
                // become favorite types 1, 2 and 3.
                footer.binding.apply {
                    badge.setImageResource(R.drawable.ic_message_fill)
                    label.setText(R.string.message)
                }

                secondary.binding.apply {
                    badge.setImageResource(R.drawable.ic_call_fill)
                    label.setText(R.string.call)
                }

                content.binding.apply {
                    badge.setImageResource(R.drawable.ic_mail_fill)
                    label.setText(R.string.mail)
                }

                // A tap on title dismisses the dialog.
                title.setOnClickListener { dismiss() }
                footer.setOnClickListener {
                    // The 1 becomes the favorite type for a message.
                    showNumbers(footer, 1, (contactSource as ContactWithDetails).phoneNumbers)
                }
                secondary.setOnClickListener {
                    // The 2 marks calls, and it also makes showNumbers pass true to
                    // bindPhoneNumber.
                    showNumbers(secondary, 2, (contactSource as ContactWithDetails).phoneNumbers)
                }
                // The mail row builds its list here rather than through showNumbers, because its
                // entries are emails whose favorites come from ActionClickListener kind 1.
                content.setOnClickListener {
                    footer.hide()
                    secondary.hide()
                    content.rotateArrow(true)
                    extra.removeAllViews()
                    (contactSource as ContactWithDetails).emails.forEach { email ->
                        val itemView = PhoneNumberItemView(container.context).apply {
                            setEmail(email)
                        }
                        // Kind 1 builds a favorite of type 3 from this email, invokes callback and
                        // dismisses.
                        itemView.setOnClickListener(ActionClickListener(1, this@ContactPickerDialog, email))
                        extra.addView(itemView, MATCH_PARENT, WRAP_CONTENT)
                    }
                    extra.show()
                }
                // Without emails the mail row stays hidden; deselect checks the same condition so
                // that it does not bring the row back.
                if ((contactSource as ContactWithDetails).emails.isEmpty()) {
                    content.hide()
                }

                // CHANGING animates the size changes of banner and primary as rows hide and show;
                // LayoutTransition leaves that type off by default.
                banner.layoutTransition = LayoutTransition().apply {
                    enableTransitionType(LayoutTransition.CHANGING)
                }

                primary.layoutTransition = LayoutTransition().apply {
                    enableTransitionType(LayoutTransition.CHANGING)
                }
            }
        } else {
            super.onViewCreated(view, savedInstanceState)
            searchBinding.apply {
                closeButton.setOnClickListener { dismiss() }
                searchBar.apply {
                    keepCloseVisible = true
                    setTextSearchResult { text ->
                        // A newer text cancels the search still running, so its results never land.
                        searchJob?.cancel()
                        searchJob = lifecycleScope.launch { onSearchChange(text) }
                    }
                }
                contactList.adapter = contactAdapter
                // Tells RecyclerView that adapter changes never resize the list itself, so it can
                // skip a full relayout on each update.
                contactList.setHasFixedSize(true)
                contactList.layoutManager = LinearLayoutManager(context)
            }
            // Fills the list with all contacts once, before any search text arrives.
            lifecycleScope.launch { initializeData() }
        }
    }

    // Reads the contacts off the main thread, then submits them after withContext returns to the
    // coroutine's own dispatcher.
    private suspend fun initializeData() {
        val contacts = withContext(Dispatchers.Default) {
            (contactSource as ContactPickerSource).contacts
        }
        contactAdapter?.submitList(contacts)
    }

    // If searchJob is cancelled while contactsIndex runs, withContext throws CancellationException
    // on return, so submitList is never reached with stale results.
    private suspend fun onSearchChange(text: String) {
        val contacts = withContext(Dispatchers.Default) {
            (contactSource as ContactPickerSource).contactsIndex(text)
        }
        contactAdapter?.submitList(contacts)
    }

    // Needs the mode-0 binding; it clears and disables the search field before handing the contact
    // to the source, then dismisses.
    fun selectContact(contact: ContactWithDetails) {
        searchBinding.apply {
            searchBar.searchEdit.setText("")
            searchBar.setEnableEdt(false)
            (contactSource as ContactPickerSource).onContactSelected(contact)
        }
        dismiss()
    }

    // The parameter mode shadows the dialog's mode and is the favorite type: 1 for the message
    // row, 2 for the call row. Each element of mList must be a PhoneNumber. For a contact with two
    // numbers, tapping the call row hides the other rows and lists both numbers. Tapping the
    // second one invokes callback with ContactItemFavorite(0L, contact id, its normalizedNumber,
    // 2, -1).
    fun showNumbers(view: LayoutItemPhoneNumber, mode: Int, mList: List<*>) {
        contactBinding.apply {
            // Views compare by identity here, so only the tapped row stays visible.
            if (footer != view) footer.hide()
            if (secondary != view) secondary.hide()
            if (content != view) content.hide()
            view.rotateArrow(true)
            // Clearing first keeps entries from an earlier expansion from piling up.
            extra.removeAllViews()
            mList.forEach {
                val phoneNumber = it as PhoneNumber
                val itemView = PhoneNumberItemView(container.context).apply {
                    bindPhoneNumber(phoneNumber, mode == 2)
                }
                itemView.setOnClickListener {
                    val favorite = ContactItemFavorite(
                        0L,
                        (contactSource as ContactWithDetails).contact.id,
                        phoneNumber.normalizedNumber,
                        mode,
                        -1
                    )
                    // With a null callback the tap only dismisses.
                    callback?.invoke(favorite)
                    dismiss()
                }
                extra.addView(itemView, MATCH_PARENT, WRAP_CONTENT)
            }
            extra.show()
        }
    }

    // Undoes showNumbers: the other rows reappear, the mail row only when the contact has emails,
    // the entry list hides and the arrow turns back.
    fun deselect(view: LayoutItemPhoneNumber) {
        contactBinding.apply {
            if (footer != view) footer.show()
            if (secondary != view) secondary.show()
            if (content != view && (contactSource as ContactWithDetails).emails.isNotEmpty()) content.show()
            extra.hide()
            view.rotateArrow(false)
        }
    }


}
