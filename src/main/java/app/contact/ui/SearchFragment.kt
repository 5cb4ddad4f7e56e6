/*
 * Runs the search screen. Each query filters the call-log groups in `recentItems` into up to five
 * recent rows, and the `contacts` list into the sorted number section. `applyQuery` reads both
 * lists as they are when it is called, then shows the empty-state texts only when both sections
 * are gone. `onCreateView` builds `binding` and sets `searchReady`. `onViewCreated` wires
 * `SearchCallbacks` to the search field and the recent list, and starts `collectState`.
 * `onDestroy` hides the keyboard only if the view was bound.
 */
package app.contact.ui

import android.os.Bundle
import android.provider.CallLog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import app.util.UiUtils
import app.ui.listener.ClickListener
import com.fensanor.contact.icontact.R
import com.fensanor.contact.icontact.custom.LayoutFiveNumber
import com.fensanor.contact.icontact.custom.LayoutFiveRecent
import com.fensanor.contact.icontact.custom.LayoutItemSearchRecent
import com.fensanor.contact.icontact.custom.LayoutSearch
import com.fensanor.contact.icontact.custom.MyText
import com.fensanor.contact.icontact.custom.ViewAvatar
import app.delegate.MultiDelegate
import app.contact.model.ContactWithDetails
import app.contact.data.StatementAction
import app.ui.binding.SearchBinding
import app.contact.sort.ContactSortKey
import app.contact.model.CallLogGroup
import kotlinx.coroutines.launch
import telephony.hide
import telephony.hideKeyboardSafely
import telephony.highlightAll
import telephony.setVisible
import telephony.show
import telephony.stripAccents

class SearchFragment : BaseSearchFragment<SearchBinding>() {

    /**
     * Set only after `binding` has been built, so `onDestroy` touches the keyboard only for a
     * fragment whose view was created.
     */
    var searchReady: Boolean = false

    val contacts = ArrayList<ContactWithDetails>()

    val recentItems = ArrayList<CallLogGroup>()

    /**
     * Starts empty and is replaced by `SearchCallbacks.filterContacts` on each text change; null
     * is treated the same as empty.
     */
    var query: String? = ""

    /** Every contact that matched the last query, in the order shown; See all lists them. */
    var contactMatches: List<ContactWithDetails> = emptyList()

    /** MultiDelegate's name for applying [query] again. */
    fun updateSearchResults() = applyQuery(query)

    fun applyQuery(query: String?) {
        val recentItems = recentItems

        // The recent section's visibility is set again further down from the matches. With an
        // empty query every group matches, so the result is the same. The number section stays
        // hidden because its block below is skipped. `contactMatches` also keeps its previous
        // value.
        if (query.isNullOrEmpty()) {
            binding.number.hide()
            binding.recent.setVisible(recentItems.isNotEmpty())
        }

        val safeQuery = query.orEmpty()
        val recentMatches = recentItems.filter {
            // A group matches by its contact's name or by its number; with an empty query every
            // group matches, since every string contains the empty string.
            val nameMatches = it.name?.let { name ->
                name.stripAccents().contains(safeQuery.stripAccents(), ignoreCase = true)
            } ?: false
            // Numbers match as a plain substring, with no accent or case folding. For example,
            // "555" matches "+1 555 0100", but "5550" does not, because of the space.
            nameMatches || it.number.orEmpty().contains(safeQuery)
        }

        val recentView = binding.recent
        recentView.setVisible(recentMatches.isNotEmpty())

        // Exactly five row views are always refreshed, so `itemViews` must hold at least five
        // `LayoutItemSearchRecent`. Matches past the fifth are not shown. `item` is assigned even
        // when null, so a hidden row holds no stale group.
        for (index in 0 until 5) {
            val itemView = recentView.itemViews[index] as LayoutItemSearchRecent
            val item = recentMatches.getOrNull(index)
            val arrSim = recentView.arrSim
            val itemBinding = itemView.binding
            itemView.item = item
            if (item == null) {
                itemView.hide()
            } else {
                val calls = item.calls
                itemView.show()
                val avatar = itemBinding.vAvatar as ViewAvatar
                val nameText: TextView = itemBinding.tvName as MyText
                val callTypeIcon = itemBinding.imCallType as ImageView
                val simIcon = itemBinding.imSim as ImageView
                avatar.loadAvatar(item.photo, item.name)
                val timeText: TextView = itemBinding.tvTime as MyText
                timeText.text = UiUtils.formatCallTime(itemView.context, item.time)
                (itemBinding.tvInfo as MyText).text = item.detailText()
                // With no calls in the group, the type defaults to incoming: no outgoing icon and
                // the normal colour.
                val callType = calls.firstOrNull()?.type ?: CallLog.Calls.INCOMING_TYPE
                // Only outgoing calls get an arrow icon; incoming and missed calls hide it.
                if (callType == CallLog.Calls.OUTGOING_TYPE) {
                    callTypeIcon.show()
                    callTypeIcon.setImageResource(R.drawable.ic_phone_out_call)
                } else {
                    callTypeIcon.hide()
                }
                val accountId = calls.firstOrNull()?.accountId
                // Index of the SIM of the latest call; -1 if unknown or only one SIM
                var simIndex = -1
                // The SIM is found by comparing the call's account id with each SIM handle's id.
                // For example, two SIMs where the id equals `arrSim[1].handle.id` give index 1 and
                // the SIM 2 icon. A match at index 2 or above falls through and hides the icon.
                if (arrSim.size > 1 && !accountId.isNullOrEmpty()) {
                    for (i in 0 until arrSim.size) {
                        if (accountId == arrSim[i].handle.id) {
                            simIndex = i
                            break
                        }
                    }
                }
                when (simIndex) {
                    0 -> {
                        simIcon.show()
                        simIcon.setImageResource(R.drawable.ic_sim_1)
                    }
                    1 -> {
                        simIcon.show()
                        simIcon.setImageResource(R.drawable.ic_sim_2)
                    }
                    else -> simIcon.hide()
                }
                // Missed calls are drawn in red and all other types in the content colour; the
                // same colour is used for highlighting below.
                val color = if (callType == CallLog.Calls.MISSED_TYPE) {
                    itemView.context.getColor(R.color.color_red)
                } else {
                    itemView.context.getColor(R.color.color_content)
                }
                // Same colour with alpha 0x64
                nameText.setTextColor(1677721600 + (0xffffff and color))
                var name = item.displayName
                // With a null `displayName` the name text is left as it was.
                if (name != null) {
                    // A group with several calls shows its count, for example "Ann (3)". The
                    // highlight then searches this combined text.
                    if (calls.size > 1) {
                        name = "$name (${calls.size})"
                    }
                    // The highlight uses the full-alpha colour with the accent-stripped query,
                    // while the rest of the name keeps the translucent colour set above.
                    if (!query.isNullOrEmpty()) {
                        nameText.text = highlightAll(color, name, query.stripAccents())
                    } else {
                        nameText.text = name
                    }
                }
            }
        }

        // Only a query with text fills the number list; a null or empty one leaves it hidden.
        if (!query.isNullOrEmpty()) {
            val stripped = query.stripAccents()
            // A contact matches through `matchesText` or through a case-insensitive substring of
            // its accent-stripped display name, so typing either a number or a name can find it.
            val numberMatches = contacts.filter {
                it.matchesText(stripped) ||
                    it.displayName.stripAccents().contains(stripped, ignoreCase = true)
            }
            // Sorted by two SuggestMatcher keys and then the name's length; the list shows the
            // first five, and See all every match.
            val items = numberMatches.sortedWith(
                compareBy(
                    SuggestMatcher(
                        stripped,
                        2
                    ),
                    SuggestMatcher(
                        stripped,
                        3
                    ),
                    ContactSortKey(4)
                )
            )
            // Stored before the list is updated, so See all shows the same order as the first five
            // rows.
            contactMatches = items
            binding.number.updateItems(items, stripped, false)
        }

        // The empty-state texts appear only when both sections are GONE, for example an empty
        // query with no recent calls, or a query that matches nothing.
        val shouldShowEmpty = binding.number.isGone && binding.recent.isGone
        binding.titleEmpty.setVisible(shouldShowEmpty)
        binding.contentEmpty.setVisible(shouldShowEmpty)
    }

    override fun onSearchText(text: String) {
        binding.search.setVoice(text)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.fragment_search, container,false)
        // Id of the view being looked up, reported if it is missing
        var id = R.id.im_cancel
        // Same lookup chain as in `ContactFragment`: `id` names the first missing view in the
        // error. The scroll view `sv` is required to exist but is not kept in `binding`.
        val cancel = UiUtils.findChildViewById(v, R.id.im_cancel) as ImageView?
        if (cancel != null) {
            id = R.id.l_search
            val search = UiUtils.findChildViewById(v, R.id.l_search) as LayoutSearch?
            if (search != null) {
                id = R.id.ll_content
                val content = UiUtils.findChildViewById(v, R.id.ll_content) as LinearLayout?
                if (content != null) {
                    id = R.id.sv
                    if (UiUtils.findChildViewById(v, R.id.sv) as NestedScrollView? != null) {
                        id = R.id.tv_content_empty
                        val contentEmpty = UiUtils.findChildViewById(v, R.id.tv_content_empty) as MyText?
                        if (contentEmpty != null) {
                            id = R.id.tv_title_empty
                            val titleEmpty = UiUtils.findChildViewById(v, R.id.tv_title_empty) as MyText?
                            if (titleEmpty != null) {
                                id = R.id.v_contact
                                val number = UiUtils.findChildViewById(v, R.id.v_contact) as LayoutFiveNumber?
                                if (number != null) {
                                    id = R.id.v_recent
                                    val recent = UiUtils.findChildViewById(v, R.id.v_recent) as LayoutFiveRecent?
                                    if (recent != null) {
                                        binding = SearchBinding(root = v as ConstraintLayout,
                                            cancel = cancel,
                                            search = search,
                                            content = content,
                                            contentEmpty = contentEmpty,
                                            titleEmpty = titleEmpty,
                                            number = number,
                                            recent = recent,
                                            )
                                        // Set only on this success path; a missing view throws
                                        // before the flag changes.
                                        searchReady = true
                                        return binding.root
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = v.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroy() {
        if (searchReady) {
            // Runs before `super.onDestroy()`, while the activity is still reachable.
            activity?.hideKeyboardSafely()
        }
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Status-bar padding goes on the root, and the bottom inset on the content column below.
        binding.root.setPadding(0,notificationSize,0,0)
        lifecycleScope.launch {
            // Index 2 selects the `collectState` branch that runs the view-lifecycle block once
            // the view is started.
            collectState(this@SearchFragment, 2)
        }
        binding.search.keepCloseVisible = true
        // The search field and the recent list each get their own `SearchCallbacks`. Neither holds
        // state of its own: both forward to this fragment.
        binding.search.setTextSearchResult(SearchCallbacks(this))
        binding.cancel.setOnClickListener(ClickListener(this, 7))
        binding.number.setType(false)
        binding.content.setPadding(0,0,0,bottomInset)
        binding.number.setLayoutSearchResult(MultiDelegate(this,23))
        binding.recent.setLayoutSearchResult(SearchCallbacks(this))
        binding.search.setEnableEdt(true)
    }

}
