/*
 * Runs a contact picker overlay: a search bar in picker mode above a vertical RecyclerView fed by
 * ContactAdapter. setList loads the contacts and resets the search, and filter narrows them.
 * pickContact clears the search and hands the chosen contact to the PickContactCallback. The panel
 * sits below the screen while hidden, and hide slides it back there.
 */
package com.fensanor.contact.icontact.view

import actions.OverlayCloseAction
import adapters.ContactAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.UiUtils
import callbacks.PickContactCallback
import clicks.ConsumeClickListener
import com.fensanor.contact.icontact.R
import com.fensanor.contact.icontact.custom.LayoutSearch
import com.fensanor.contact.icontact.custom.MyText
import databinding.LayoutPickContactBinding
import functions.ContactPickAction
import java.util.ArrayList
import model.Contact
import overlay.OverlayLayout
import results.OverlaySearchListener
import runnables.OverlayHiddenRunnable

/** LayoutPickContact's names for the search bar's field and for its picker mode (the close button stays). */
private val LayoutSearch.edt: EditText
    get() = searchEdit

private var LayoutSearch.isPickMode: Boolean
    get() = keepCloseVisible
    set(value) {
        keepCloseVisible = value
    }

class LayoutPickContact(context: Context, attrs: AttributeSet?) : OverlayLayout<LayoutPickContactBinding>(context, attrs) {
    private var callback: PickContactCallback? = null
    /**
     * The adapter's row action gets this layout and code 8.
     */
    private val adapter = ContactAdapter(ContactPickAction(this, 8))

    companion object {
        const val NONE: Int = 0
    }

    /**
     * The panel starts transparent, GONE and moved down by the full screen height. Search results
     * go to OverlaySearchListener with code 9, and the list uses a fixed size and a vertical
     * LinearLayoutManager.
     */
    init {
        val view = View.inflate(context, R.layout.layout_pick_contact, this)
        // A required child view is missing from the inflated layout
        fun missing(id: Int) = NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val close = UiUtils.findChildViewById(view, R.id.im_cancel) as ImageView? ?: throw missing(R.id.im_cancel)
        val listContact = UiUtils.findChildViewById(view, R.id.rv_contact) as RecyclerView? ?: throw missing(R.id.rv_contact)
        UiUtils.findChildViewById(view, R.id.tv_content) as MyText? ?: throw missing(R.id.tv_content)
        val searchBar = UiUtils.findChildViewById(view, R.id.v_search) as LayoutSearch? ?: throw missing(R.id.v_search)
        binding = LayoutPickContactBinding(view as ConstraintLayout, close, listContact, searchBar)

        binding.root.alpha = 0f
        binding.root.visibility = GONE
        binding.root.translationY = context.resources.displayMetrics.heightPixels.toFloat()
        binding.root.setOnClickListener(ConsumeClickListener(2))
        binding.close.setOnClickListener(OverlayCloseAction(this, 2))
        binding.searchBar.isPickMode = true
        binding.searchBar.setTextSearchResult(OverlaySearchListener(this, 9))
        binding.listContact.adapter = adapter
        binding.listContact.setHasFixedSize(true)
        binding.listContact.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    }

    /**
     * Does not call super.hide(). Only while the root is VISIBLE, it fades the panel and slides it
     * down by the screen height over 250 ms, then runs OverlayHiddenRunnable. When the root is
     * GONE, nothing happens.
     */
    override fun hide() {
        val bg = binding.root
        if (bg.visibility == VISIBLE) {
            binding.root.animate().alpha(0f).translationY(context.resources.displayMetrics.heightPixels.toFloat()).setDuration(250).withEndAction(OverlayHiddenRunnable(this, 2)).start()
        }
    }

    /**
     * Clears and disables the search field before telling the callback; with no callback set, only
     * the field changes.
     */
    fun pickContact(item: Contact) {
        binding.searchBar.edt.setText("")
        binding.searchBar.setEnableEdt(false)
        callback?.onContactPicked(item)
    }

    fun setCallback(callback: PickContactCallback) {
        this.callback = callback
    }

    /**
     * A null list keeps the adapter's current data. The search text is still cleared and the list
     * is scrolled back to the top.
     */
    fun setList(list: ArrayList<Contact>?) {
        if (list != null) {
            adapter.updateData(list)
        }
        binding.searchBar.edt.setText("")
        binding.listContact.scrollToPosition(0)
    }

    fun setVoice(voice: String) {
        binding.searchBar.setVoice(voice)
    }

    /** Lists the contacts that match the search [query]. */
    fun filter(query: String) {
        adapter.filter(query)
    }
}
