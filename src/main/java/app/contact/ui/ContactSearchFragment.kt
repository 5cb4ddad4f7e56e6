/*
 * Searches the loaded contacts for a typed query and fills two result lists. The query starts from
 * the "data_number" argument and is then replaced by each text the search field reports. Every
 * change runs updateSearchResults, which filters contacts once by matchesText and once by the
 * keypad digits of each display name, sorts both, and hands them to the two list views.
 * onCreateView must assign binding before onViewCreated, the search listener or
 * updateSearchResults touch it.
 */
package app.contact.ui

import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import app.contact.data.StatementAction
import app.contact.dispatch.ActionDispatcher
import app.contact.model.ContactWithDetails
import app.databinding.FragmentSearchContactBinding
import app.sort.QueryComparator
import com.fensanor.contact.icontact.R
import com.fensanor.contact.icontact.custom.LayoutFiveNumber
import com.fensanor.contact.icontact.custom.LayoutSearch
import com.fensanor.contact.icontact.custom.MyText
import kotlinx.coroutines.launch
import listeners.SearchResultListener
import telephony.NumberUtils
import telephony.hideKeyboardSafely
import app.util.UiUtils

class ContactSearchFragment : BaseSearchFragment<FragmentSearchContactBinding>() {

    /**
     * Becomes true only after onCreateView has assigned the lateinit binding; onDestroy checks it
     * before touching the keyboard.
     */
    var bindingCreated = false
    var phoneNumber: String? = null

    /**
     * The pool updateSearchResults filters; while it is empty every query yields two empty lists.
     */
    val contacts = ArrayList<ContactWithDetails>()
    var matchingByName: List<ContactWithDetails>? = null
    var matchingByNumber: List<ContactWithDetails>? = null

    /**
     * What See all lists: the primary list is the number matches (held in matchingByName and
     * shown in vPhoneNumber), the secondary the name matches (matchingByNumber, vName).
     */
    val primaryResults: List<ContactWithDetails>?
        get() = matchingByName
    val secondaryResults: List<ContactWithDetails>?
        get() = matchingByNumber

    /** The typed query. */
    val searchQuery: String?
        get() = phoneNumber

    /**
     * Recomputes both result lists from contacts and phoneNumber; a null or empty query shows the
     * empty-state texts instead and leaves the previous lists in the fields.
     */
    fun updateSearchResults() {
        val query = phoneNumber
        if (!query.isNullOrEmpty()) {
            binding.tvTitleEmpty.isVisible = false
            binding.tvContentEmpty.isVisible = false
            binding.sv.isVisible = true

            val queryByName = contacts.filter { contact ->
                contact.matchesText(query)
            }
            // SearchMatchComparator reads phoneNumber itself, so that field must still hold this
            // non-empty query while the sort runs.
            matchingByName = queryByName.sortedWith(SearchMatchComparator(this))

            // Names are turned into keypad digits so a typed number can match them.
            val queryByNumber = contacts.filter { contact ->
                val convertedName = PhoneNumberUtils.convertKeypadLettersToDigits(
                    NumberUtils.stripAccents(contact.displayName)
                )!!
                // For example "Ann" becomes "266", so typing 26 matches that contact.
                convertedName.contains(query, ignoreCase = true)
            }
            // Ties under QueryComparator are broken by the Int that StatementAction(3) returns for
            // each contact.
            val contactsRating: Comparator<ContactWithDetails> = QueryComparator(this, 9)

            matchingByNumber = queryByNumber.sortedWith(
                contactsRating.thenBy { StatementAction(3).invoke(it) as Int }
            )
            // The !! cannot fail here because both lists were just assigned; the text matches go
            // to vPhoneNumber and the keypad matches to vName.
            binding.vPhoneNumber.updateItems(matchingByName!!, query, true)
            binding.vName.updateItems(matchingByNumber!!, query, true)
        } else {
            binding.tvTitleEmpty.isVisible = true
            binding.tvContentEmpty.isVisible = true
            binding.sv.isVisible = false
        }
    }

    /**
     * Hiding the keyboard is skipped when the view was never built, for example when onCreateView
     * threw for a missing view.
     */
    override fun onDestroy() {
        if (bindingCreated)
            activity?.hideKeyboardSafely()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The initial query, if the caller passed one; it is applied in onViewCreated.
        if (arguments != null) phoneNumber = arguments?.getString("data_number")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Each required child is looked up in turn, and missingId is moved to the next ID before
        // each lookup, so if one is absent the exception names the first ID that failed; for
        // example a layout without sv reports the resource name of R.id.sv.
        val rootView = inflater.inflate(R.layout.fragment_search_contact, container, false)
        var missingId = R.id.im_cancel
        val imCancel = UiUtils.findChildViewById(rootView, R.id.im_cancel) as ImageView?
        if (imCancel != null) {
            missingId = R.id.l_search
            val lSearch = UiUtils.findChildViewById(rootView, R.id.l_search) as LayoutSearch?
            if (lSearch != null) {
                missingId = R.id.ll_content
                val llContent = UiUtils.findChildViewById(rootView, R.id.ll_content) as LinearLayout?
                if (llContent != null) {
                    missingId = R.id.sv
                    val sv = UiUtils.findChildViewById(rootView, R.id.sv) as NestedScrollView?
                    if (sv != null) {
                        missingId = R.id.tv_content_empty
                        val tvContentEmpty = UiUtils.findChildViewById(rootView, R.id.tv_content_empty) as MyText?
                        if (tvContentEmpty != null) {
                            missingId = R.id.tv_title_empty
                            val tvTitleEmpty = UiUtils.findChildViewById(rootView, R.id.tv_title_empty) as MyText?
                            if (tvTitleEmpty != null) {
                                missingId = R.id.v_name
                                val vName = UiUtils.findChildViewById(rootView, R.id.v_name) as LayoutFiveNumber?
                                if (vName != null) {
                                    missingId = R.id.v_phone_number
                                    val vPhoneNumber =
                                        UiUtils.findChildViewById(rootView, R.id.v_phone_number) as LayoutFiveNumber?
                                    if (vPhoneNumber != null) {
                                        // Reached only when all eight children were found;
                                        // bindingCreated then records that binding is assigned.
                                        binding = FragmentSearchContactBinding(
                                            rootView as ConstraintLayout, imCancel, lSearch, llContent, sv,
                                            tvContentEmpty, tvTitleEmpty, vName, vPhoneNumber
                                        )
                                        bindingCreated = true
                                        return binding.root
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // notificationSize is read by the base onViewCreated, so super must run first; it is 150
        // when the preference is absent.
        binding.root.setPadding(0, notificationSize, 0, 0)
        // The contacts are searched again whenever they change, while the view is started.
        lifecycleScope.launch { RecentsObserverCoroutine(this@ContactSearchFragment, 1).run() }
        binding.lSearch.keepCloseVisible = true
        // The phone input type matches the digit search done on names.
        binding.lSearch.searchEdit.inputType = InputType.TYPE_CLASS_PHONE
        // Each reported text replaces the query and reruns both searches.
        binding.lSearch.textSearchResult = SearchResultListener { query ->
            phoneNumber = query
            updateSearchResults()
        }
        binding.imCancel.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }

        // A preset query is sent to the search field through onSearchText; with none,
        // updateSearchResults runs once so the empty state shows.
        val query = phoneNumber
        if (!query.isNullOrEmpty()) {
            onSearchText(query)
        } else {
            updateSearchResults()
        }
        binding.vPhoneNumber.setType(true)
        binding.vName.setType(false)
        // Both lists share one listener, resultListener, which exists from the fragment's
        // construction.
        binding.vPhoneNumber.setLayoutSearchResult(resultListener)
        binding.vName.setLayoutSearchResult(resultListener)
        // bottomInset from the base class is width × 93 / 580 plus the _34sdp size; on a
        // 1080-pixel-wide screen that is 173 plus that size, in whole pixels.
        binding.llContent.setPadding(0, 0, 0, bottomInset);
    }

    val resultListener = ActionDispatcher(
        target = this,
        kind = 18
    )

    /**
     * Puts the text into the search field through setVoice rather than searching directly.
     */
    override fun onSearchText(str: String) {
        binding.lSearch.setVoice(str)
    }
}
