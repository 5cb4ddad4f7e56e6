/*
 * Keeps a typed phone number and, on each refresh, filters the loaded contacts to those whose
 * text, or whose name spelled as keypad digits, contains it. It shows the best-ranked match plus a
 * count of the rest. It also hides the icon view when any loaded contact already has the typed
 * number. The view is bound by hand in onCreateView; onViewCreated then sets padding, starts
 * collecting view model state while the view is started, and attaches the keypad, suggestion and
 * click handlers. An initial number can arrive under the "data_number" argument.
 */
package app.contact.ui

import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import app.util.UiUtils
import app.contact.dispatch.ActionDispatcher
import app.contact.model.ContactWithDetails
import app.contact.sort.ContactSortKey
import app.delegate.MultiDelegate
import app.ui.binding.SuggestionBinding
import com.fensanor.contact.icontact.R
import com.fensanor.contact.icontact.custom.LayoutPad
import com.fensanor.contact.icontact.custom.LayoutSuggestContact
import com.fensanor.contact.icontact.custom.MyText
import kotlinx.coroutines.launch
import telephony.getCallCapableAccounts
import telephony.getContactsRepo
import telephony.highlightAll
import telephony.highlightMatch
import telephony.setVisibleOrInvisible
import telephony.stripAccents

class KeypadFragment : BaseSearchFragment<SuggestionBinding>() {
    /**
     * Shared mutable buffer. Keypad edits reach it through input, and KeypadClickListener reads it
     * to dial. The screen changes only when refreshSuggestions runs after an edit.
     */
    val digits = StringBuilder()

    /**
     * Candidate contacts; while empty, no suggestion is shown and the icon is hidden.
     */
    val contacts = ArrayList<ContactWithDetails>()

    /** The typed number as the delete and clear keys edit it (ActionDispatcher.clearOrDeleteText). */
    val input: StringBuilder
        get() = digits

    /**
     * Always writes the typed text to the title and sets the backspace visibility. The suggestion
     * and icon are updated only when both contacts and digits are non-empty; otherwise both are
     * hidden.
     */
    fun refreshSuggestions() {
        val digitStr = digits.toString()
        binding.title.text = digitStr
        if (contacts.isNotEmpty() && digits.isNotEmpty()) {
            // Set when any contact already has the typed number
            var hasDuplicate = false
            // mapNotNull both filters and, as a side effect, sets hasDuplicate for every contact,
            // including ones the filter then drops. The result is sorted by three keys. Contacts
            // whose text matches come first, since SuggestMatcher kind 0 yields !matches and false
            // sorts first. Next comes the earliest position of the digits in the keypad spelling
            // of the name, where no match counts as Int.MAX_VALUE. Last is ContactSortKey(2).
            val sorted = contacts.mapNotNull { contact ->
                val numbers = contact.phoneNumbers
                if (digitStr.isNotEmpty()) {
                    // If normalizing leaves nothing, the raw typed text is matched exactly against
                    // the stored normalized numbers. Otherwise any of four looser comparisons
                    // counts as a duplicate.
                    val normalizedDigit = PhoneNumberUtils.normalizeNumber(digitStr)!!
                    val phoneNormalized = numbers.map { it.normalizedNumber }
                    if (normalizedDigit.isEmpty()) {
                        if (phoneNormalized.isNotEmpty() && phoneNormalized.contains(digitStr)) hasDuplicate = true
                    } else {
                        if (phoneNormalized.isNotEmpty() && phoneNormalized.any {
                            PhoneNumberUtils.compare(PhoneNumberUtils.normalizeNumber(it), normalizedDigit) ||
                            it == digitStr ||
                            PhoneNumberUtils.normalizeNumber(it) == normalizedDigit ||
                            it == normalizedDigit
                        }) hasDuplicate = true
                    }
                }
                // Accents are stripped before letters become digits, so typing 526 matches "Jan"
                // (J=5, A=2, N=6).
                val displayNumbers = PhoneNumberUtils.convertKeypadLettersToDigits(contact.displayName.stripAccents())
                if (contact.matchesText(digitStr) || displayNumbers!!.contains(digitStr, ignoreCase = true)) {
                    contact
                } else null
            }.sortedWith(
                compareBy<ContactWithDetails>(SuggestMatcher(digitStr, 0), SuggestMatcher(digitStr, 1), ContactSortKey(2))
            )
            val suggestionBinding_digits = binding.suggestion
            if (sorted.isEmpty()) {
                suggestionBinding_digits.visibility = View.INVISIBLE
            } else {
                suggestionBinding_digits.visibility = View.VISIBLE
                // The top contact becomes suggestHelper and is shown with its name and matching
                // number highlighted against the typed text.
                suggestionBinding_digits.suggestHelper = sorted[0]
                val sb = suggestionBinding_digits.binding
                val info = sorted[0]
                sb.nameText.text = highlightMatch(suggestionBinding_digits.context.getColor(R.color.color_content), info.displayName, digitStr.stripAccents())
                sb.numberText.text = highlightAll(suggestionBinding_digits.context.getColor(R.color.color_content), info.getMatchingNumber(digitStr), digitStr.stripAccents())
                val moreText = sb.moreText
                val divider = sb.divider
                val moreIcon = sb.moreIcon
                // One match hides the "more" row. Four matches show it with "3" followed by the
                // R.string.more text.
                if (sorted.size == 1) {
                    moreIcon.visibility = View.INVISIBLE
                    moreText.visibility = View.INVISIBLE
                    divider.visibility = View.INVISIBLE
                } else {
                    moreIcon.visibility = View.VISIBLE
                    moreText.visibility = View.VISIBLE
                    divider.visibility = View.VISIBLE
                    val rest = sorted.size - 1
                    val s = rest.toString() + " " + suggestionBinding_digits.context.getString(R.string.more)
                    moreText.text = s
                }
            }
            binding.icon.visibility = if (hasDuplicate) View.INVISIBLE else View.VISIBLE
        } else {
            // No contacts or no digits: nothing is suggested.
            binding.suggestion.visibility = View.INVISIBLE
            binding.icon.visibility = View.INVISIBLE
        }
        val has = digits.isNotEmpty()
        // The backspace key shows whenever digits exist, whichever branch ran above.
        setVisibleOrInvisible(binding.pad.binding.backspace, has)
    }

    /**
     * Picks the badge image from the SIM the contacts repository reports as selected;
     * onViewCreated calls it last.
     */
    fun updateSimIcon() {
        val ctx = binding.root.context
        val isSim1 = getContactsRepo(ctx).isFirstSimSelected()
        binding.badge.setImageResource(if (isSim1) R.drawable.ic_sim_1_blue else R.drawable.ic_sim_2_blue)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The key is removed after reading, so a later onCreate with the same arguments bundle
        // appends nothing.
        if (arguments != null) {
            val str = arguments?.getString("data_number")
            if (str != null) {
                digits.append(str)
            }
            arguments?.remove("data_number")
        }
    }

    /**
     * Binds by hand. Before each lookup, missingId is set to the view about to be looked up, so
     * the exception names the first required view not found; for example, a layout without
     * im_arrow reports im_arrow. All seven views must exist.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_keypad, container, false)
        // Id of the first required view that is not found
        var missingId = R.id.im_add_contact
        val addContact = UiUtils.findChildViewById<ImageView>(view, R.id.im_add_contact)
        if (addContact != null) {
            missingId = R.id.im_arrow
            val arrow = UiUtils.findChildViewById<ImageView>(view, R.id.im_arrow)
            if (arrow != null) {
                missingId = R.id.im_sim_call
                val simCall = UiUtils.findChildViewById<ImageView>(view, R.id.im_sim_call)
                if (simCall != null) {
                    missingId = R.id.layout_keypad
                    if (UiUtils.findChildViewById<ConstraintLayout>(view, R.id.layout_keypad) != null) {
                        missingId = R.id.tv_number
                        val number = UiUtils.findChildViewById<MyText>(view, R.id.tv_number)
                        if (number != null) {
                            missingId = R.id.v_pad
                            val pad = UiUtils.findChildViewById<LayoutPad>(view, R.id.v_pad)
                            if (pad != null) {
                                missingId = R.id.v_suggest_contact
                                val suggestion = UiUtils.findChildViewById<LayoutSuggestContact>(view, R.id.v_suggest_contact)
                                if (suggestion != null) {
                                    binding = SuggestionBinding(
                                        (view as ConstraintLayout),
                                        addContact,
                                        arrow,
                                        simCall,
                                        number,
                                        pad,
                                        suggestion
                                    )
                                    return binding.root
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        val ctx = view.context
        val accounts = ctx.getCallCapableAccounts()
        // The badge and avatar appear only with more than one call-capable account.
        setVisibleOrInvisible(binding.badge, accounts.size > 1)
        setVisibleOrInvisible(binding.avatar, accounts.size > 1)
        binding.root.setPadding(0, notificationSize, 0, navigationSize)
        // Kind 1 runs the view model state collection only while the view lifecycle is started.
        lifecycleScope.launch {
            KeypadLifecycleContinuation(this@KeypadFragment, 1).run()
        }
        binding.pad.keypadResult = ActionDispatcher(this, 16)
        binding.suggestion.suggestContactResult = MultiDelegate(this, 20)
        // Listener kind 0 on the icon dials; kind 1 on the badge opens the SIM picker.
        binding.icon.setOnClickListener(KeypadClickListener(this, 0))
        binding.badge.setOnClickListener(KeypadClickListener(this, 1))
        updateSimIcon()
    }

    /**
     * Both static entry points run the same refresh.
     */
    companion object {
        @JvmStatic
        fun refreshSuggestions(fragment: KeypadFragment) = fragment.refreshSuggestions()

        /** After the delete or clear key: the number and the suggestion shown again. */
        @JvmStatic
        fun refreshInput(fragment: KeypadFragment) = fragment.refreshSuggestions()
    }
}
