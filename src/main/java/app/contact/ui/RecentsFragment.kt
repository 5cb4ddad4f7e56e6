/*
 * Shows the recents list with an edit bar for choosing and deleting entries. onCreateView binds
 * the required child views. onViewCreated then refills the shared recents list with call-capable
 * accounts, attaches the lazily built adapter, starts collecting the view model's recents flow and
 * wires the edit-bar controls to RecentsClickListener. Edit-mode state lives in the adapter's
 * choosing flag and chosen set. RecentsClickListener turns it on, and exitEditMode turns it off;
 * both rebind the rows and toggle the host's navigation.
 */
package app.contact.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.RecentsAdapter
import app.calllog.CallAccountItem
import app.contact.dispatch.ActionDispatcher
import app.flow.RecentUpdateConsumer
import app.ui.binding.FragmentRecentsBinding
import app.util.ActionHandler
import app.util.UiUtils
import com.fensanor.contact.icontact.MainActivity
import com.fensanor.contact.icontact.R
import com.fensanor.contact.icontact.custom.LayoutMode
import com.fensanor.contact.icontact.custom.MyText
import kotlinx.coroutines.launch
import telephony.getCallCapableAccounts
import telephony.getContactsRepo
import telephony.hide
import telephony.show

class RecentsFragment : BaseSearchFragment<FragmentRecentsBinding>() {
    /** The phone accounts (SIMs): the adapter shows a SIM badge when there are two. */
    val recents = ArrayList<CallAccountItem>()
    /**
     * Built on first use, by which time itemCallback, declared below it, has been set; a plain
     * initializer would run first and pass null. The adapter and the recents list belong to the
     * fragment, so they outlive a recreated view.
     */
    val adapter: RecentsAdapter by lazy { RecentsAdapter(recents, topInset, itemCallback) }
    val itemCallback = ActionDispatcher(this, 17)

    /**
     * Edit is offered only when the adapter's list has entries; otherwise the empty message takes
     * its place.
     */
    fun updateEmptyState() {
        if (adapter.recents.isEmpty()) {
            hide(binding.tvEdit)
            show(binding.tvEmpty)
        } else {
            show(binding.tvEdit)
            hide(binding.tvEmpty)
        }
    }

    /**
     * Undoes what listener mode 0 sets up. It restores Edit, hides the edit-bar controls, turns
     * off choosing, drops the selection and rebinds rows from position 1 so they lose their choose
     * state, then re-enables navigation on a MainActivity host.
     */
    fun exitEditMode() {
        hide(binding.imDone)
        hide(binding.tvClear)
        show(binding.tvEdit)
        hide(binding.tvDelete)
        hide(binding.vShadow)
        adapter.choosing = false
        adapter.chosen.clear()
        adapter.notifyItemRangeChanged(1, adapter.itemCount - 1, true)
        if (activity is MainActivity) {
            val activity = activity as MainActivity
            activity.setNavigationEnabled(true)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_recents, container, false)
        // Id of the view being looked up, reported if it is missing
        var missingId = R.id.im_done
        // Each required view is looked up in turn, and missingId moves on before each lookup, so
        // the exception names the first view not found. For example, if tv_clear is absent,
        // im_done through rv_recents pass and the message gives tv_clear's resource name.
        val imDone = UiUtils.findChildViewById(view, R.id.im_done) as ImageView?
        if (imDone != null) {
            missingId = R.id.l_mode
            val lMode = UiUtils.findChildViewById(view, R.id.l_mode) as LayoutMode?
            if (lMode != null) {
                missingId = R.id.rv_recents
                val rvRecents = UiUtils.findChildViewById(view, R.id.rv_recents) as RecyclerView?
                if (rvRecents != null) {
                    missingId = R.id.tv_clear
                    val tvClear = UiUtils.findChildViewById(view, R.id.tv_clear) as MyText?
                    if (tvClear != null) {
                        missingId = R.id.tv_delete
                        val tvDelete = UiUtils.findChildViewById(view, R.id.tv_delete) as MyText?
                        if (tvDelete != null) {
                            missingId = R.id.tv_edit
                            val tvEdit = UiUtils.findChildViewById(view, R.id.tv_edit) as MyText?
                            if (tvEdit != null) {
                                missingId = R.id.tv_empty
                                val tvEmpty = UiUtils.findChildViewById(view, R.id.tv_empty) as MyText?
                                if (tvEmpty != null) {
                                    missingId = R.id.v_shadow
                                    val vShadow = UiUtils.findChildViewById(view, R.id.v_shadow)
                                    if (vShadow != null) {
                                        missingId = R.id.v_top
                                        val vTop = UiUtils.findChildViewById(view, R.id.v_top) as ConstraintLayout?
                                        if (vTop != null) {
                                            // Reached only when all nine children were found; the
                                            // root itself must be a ConstraintLayout or the cast
                                            // throws.
                                            binding = FragmentRecentsBinding(
                                                view as ConstraintLayout, imDone, lMode, rvRecents,
                                                tvClear, tvDelete, tvEdit, tvEmpty, vShadow, vTop
                                            )
                                            return binding.root
                                        }
                                    }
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

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        val context = view.context
        // These items are added before the adapter is attached and before the flow is collected.
        // A view made again (back from details) starts over, so the SIMs are not listed twice.
        recents.clear()
        recents.addAll(getCallCapableAccounts(context))
        // whenStarted suspends the collection while the view lifecycle is below STARTED and
        // resumes it afterwards, so updates are not consumed while the screen is stopped.
        lifecycleScope.launch {
            viewLifecycleOwner.whenStarted {
                viewModel.recentsFlow.collect(RecentUpdateConsumer(this@RecentsFragment, 4))
            }
        }
        binding.rvRecents.adapter = adapter
        binding.rvRecents.setHasFixedSize(true)
        binding.rvRecents.layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // Bottom padding of bottomInset lets the last rows scroll clear of the bottom inset.
        binding.rvRecents.setPadding(0, 0, 0, bottomInset)

        binding.tvEdit.setOnClickListener(RecentsClickListener(this, 0))
        binding.imDone.setOnClickListener(RecentsClickListener(this, 1))
        binding.tvClear.setOnClickListener(RecentsClickListener(this, 2))
        // The stored mode_recents flag, false if unset, is read twice with opposite sense. False
        // gives setStatus(true) and setSelectAll(false); true gives setStatus(false) and
        // setSelectAll(true).
        binding.lMode.callback = ActionHandler(this, 8)
        binding.lMode.setStatus(
            getContactsRepo(view.context).prefs.getBoolean(
                "mode_recents",
                false
            ).not()
        )
        // Delete uses mode 3, which falls through to the listener's else branch.
        binding.tvDelete.setOnClickListener(RecentsClickListener(this, 3))
        adapter.setSelectAll(
            getContactsRepo(binding.root.context).prefs.getBoolean(
                "mode_recents",
                false
            )
        )
        // The top bar is padded by topInset, which the adapter was also given.
        binding.vTop.setPadding(0, topInset, 0, 0)
    }
}
