/*
 * Lists call-log groups below a search header, so list positions sit one ahead of indexes into the
 * SortedList. recents keeps every group and selector only the shown ones; setSelectAll narrows the
 * shown set to missed calls or restores the rest. choosing and chosen drive selection mode:
 * binding draws each row's pick state from chosen, and RecentClickListener changes chosen on tap.
 * Row listeners capture choosing when bound, so a mode switch needs a rebind.
 */
package app.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.provider.CallLog
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import app.calllog.CallAccountItem
import app.contact.model.CallLogGroup
import app.contact.dialog.ActionClickListener
import app.contact.dialog.DialogClickListener
import app.contact.dispatch.ActionDispatcher
import app.util.UiUtils
import app.ui.listener.ClickListener
import com.fensanor.contact.icontact.R
import com.aitsuki.swipe.SwipeLayout
import telephony.TelephonyUtils

class RecentsAdapter(
    val simList: ArrayList<CallAccountItem>,
    val tabOffset: Int,
    val listResult: ActionDispatcher,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @JvmField
    var selectAll: Boolean = false
    /**
     * When true, rows show the pick icon instead of the info icon, cannot be swiped, and take the
     * item_select background if chosen.
     */
    var choosing = false
    /** Every group of the log; [selector] holds the ones shown (all, or the missed ones). */
    val recents = ArrayList<CallLogGroup>()
    /** The shown groups, newest first; row i of the list is item i - 1 (row 0 is the header). */
    @Suppress("UNCHECKED_CAST")
    val selector = SortedList(
        CallLogGroup::class.java as Class<Any>, ContactDiffCallback(this, 1)
    )
    /**
     * The same list object goes to every RecentClickListener, which adds and removes groups by
     * equality.
     */
    val chosen = ArrayList<CallLogGroup>()


    /**
     * The extra row is the header, so an empty log still shows it.
     */
    override fun getItemCount(): Int = selector.size() + 1

    override fun getItemViewType(position: Int) = if (position == 0) 0 else 1

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val f = listResult

        if (holder is RecentViewHolder && position > 0) {
            holder.apply {
                val item = selector.get(position - 1) as CallLogGroup
                val records = item.records
                val choosing = choosing

                if (choosing) {
                    TelephonyUtils.show2(deleteIcon)
                    TelephonyUtils.hide(infoIcon)
                    swipeLayout.setSwipeFlags(0)
                    swipeLayout.closeImmediately()
                    if (chosen.contains(item)) {
                        deleteIcon.setImageResource(R.drawable.ic_pick)
                        itemView.setBackgroundColor(deleteIcon.context.getColor(R.color.item_select))
                    } else {
                        deleteIcon.setImageResource(R.drawable.ic_not_pick)
                        itemView.setBackgroundColor(Color.TRANSPARENT)
                    }
                } else {
                    itemView.setBackgroundColor(Color.TRANSPARENT)
                    TelephonyUtils.hide(deleteIcon)
                    TelephonyUtils.show2(infoIcon)
                    swipeLayout.setSwipeFlags(SwipeLayout.FLAG_RIGHT_MENU)
                }

                // Each group needs at least one record: the first record alone picks the icon, out
                // only for OUTGOING_TYPE and in for every other type, and the red name colour for
                // MISSED_TYPE.
                when (records[0].callType) {
                    CallLog.Calls.OUTGOING_TYPE -> {
                        outIcon.setImageResource(R.drawable.ic_status_out_call)

                    }

                    else -> {
                        outIcon.setImageResource(R.drawable.ic_status_in_call)
                    }
                }

                nameText.text = item.getTypeLabel()

                val color = when (records[0].callType) {
                    CallLog.Calls.MISSED_TYPE -> nameText.context.getColor(R.color.color_red)
                    else -> nameText.context.getColor(R.color.color_content)
                }

                nameText.text = item.getTypeLabel()
                nameText.setTextColor(color)
                countryText.text = item.getCountryName()
                timeText.text =
                    UiUtils.formatCallTime(timeText.context, item.date)

                holder.avatar.loadAvatar(item.photoUri, item.displayName)

                val accId = records[0].accountId

                // simNum is the index in simList of the account whose handle id equals the
                // record's accountId, else -1, also with one or no SIM or an empty id. With two
                // SIMs and a match on simList[1], simNum is 1 and ic_sim_2 shows; a match at index
                // 2 or later hides the icon.
                val simNum = if (simList.size > 1 && accId.isNotEmpty()) {
                    var num = -1
                    for (i in simList.indices) {
                        val id = simList[i].handle.id
                        if (accId == id) {
                            num = i
                            break
                        }
                    }
                    num
                } else -1

                when (simNum) {
                    0 -> {
                        TelephonyUtils.show2(simIcon)
                        simIcon.setImageResource(R.drawable.ic_sim_1)
                    }

                    1 -> {
                        TelephonyUtils.show2(simIcon)
                        simIcon.setImageResource(R.drawable.ic_sim_2)
                    }

                    else -> {
                        TelephonyUtils.hide(simIcon)
                    }
                }

                // ActionClickListener gets code 6 for the info icon and DialogClickListener code 1
                // for the right menu.
                infoIcon.setOnClickListener(
                    ActionClickListener(
                        6, f, item
                    )
                )

                itemContent.setOnClickListener(
                    RecentClickListener(choosing, f, item, chosen, holder)
                )

                rightMenu.setOnClickListener(
                    DialogClickListener(
                        holder, f, item, 1
                    )
                )
            }
        } else if (holder is RecentHeaderViewHolder) {
            val root = holder.itemView
            val params = root.resources
            val paddingTop = params.getDimensionPixelSize(R.dimen.size_tab)
            // Top padding is the size_tab dimension in pixels plus tabOffset, so 48 and 24 give
            // 72; the search area's ClickListener gets code 12.
            root.setPadding(0, paddingTop + tabOffset, 0, 0)
            holder.searchLayout.setOnClickListener(ClickListener(f, 12))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == 0) {
            val view = LayoutInflater.from(
                parent.context
            ).inflate(
                R.layout.item_top_recent,
                parent,
                false
            )
            RecentHeaderViewHolder(view)
        } else {
            val view = LayoutInflater.from(
                parent.context
            ).inflate(
                R.layout.item_recents,
                parent,
                false
            )
            RecentViewHolder(view)
        }

    @Suppress("NotifyDataSetChanged")
    fun setSelectAll(selectAll: Boolean) {
        this.selectAll = selectAll
        val allItems = recents
        if (allItems.isEmpty()) return
        val sel = selector
        // Batching holds the callback's change events and sends them merged at endBatchedUpdates,
        // after all removals and additions.
        sel.beginBatchedUpdates()
        if (selectAll) {
            // Keep only missed calls: drop the others and add missed ones not yet shown
            for (item in allItems) {
                if (item.records[0].callType != CallLog.Calls.MISSED_TYPE) {
                    if (sel.indexOf(item) != -1) {
                        sel.remove(item)
                        /* Library copy (SortedList.remove inlined): replaced by the real call above.
                        sel.h()
                        val idx = sel.d(
                            item,
                            sel.a,
                            0,
                            sel.h,
                            2
                        )
                        if (idx != -1) sel.g(
                            idx
                        )
                        */
                    }
                    continue
                }
                if (sel.indexOf(item) == -1) {
                    sel.add(item)
                }
            }
        } else {
            // Nothing is removed here and shown groups are skipped, so missed calls stay and the
            // rest return; an outgoing group hidden by true is added back in its sorted place.
            for (item in allItems) {
                if (sel.indexOf(item) == -1) {
                    sel.add(
                        item
                    )
                }
            }
        }
        sel.endBatchedUpdates()
    }


}
