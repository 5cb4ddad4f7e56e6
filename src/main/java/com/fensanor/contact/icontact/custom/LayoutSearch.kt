/*
 * Wraps a search field with a click overlay, a close button and a voice button, and reports
 * editing state to a SearchResultListener. setEnableEdt switches between two modes. Disabled shows
 * the overlay and hides the close button. Enabled hides the overlay, focuses and selects the text,
 * and tells the listener after a 100 ms delay. The init block wires the text watcher and the
 * editor action listener, plus click listeners on the overlay, close and voice views, each told
 * apart by an integer tag.
 */
package com.fensanor.contact.icontact.custom

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.item.SearchBarClickListener
import app.ui.item.SearchEditorActionListener
import com.fensanor.contact.icontact.R
import listeners.SearchResultListener
import telephony.TelephonyUtils
import watchers.SearchTextWatcher

class LayoutSearch(context: Context, attributeSet: AttributeSet?) : ConstraintLayout(context, attributeSet) {

    @JvmField
    val voiceButton: ImageView
    @JvmField
    var textSearchResult: SearchResultListener? = null

    @JvmField
    var enabled: Boolean = true
    /**
     * When true, setEnableEdt leaves the close button's visibility alone in both modes.
     */
    @JvmField
    var keepCloseVisible: Boolean = false
    @JvmField
    val clickOverlay: View
    @JvmField
    val closeButton: View
    @JvmField
    val searchEdit: EditText

    /** The edit field under the names the pickers use. */
    val input: EditText get() = searchEdit
    val edt: EditText get() = searchEdit

    /** Set by the contact pickers that hold this field. */
    var isPickMode: Boolean = false
    /**
     * The JvmName overrides stop Java from seeing two setPickMode methods, one from isPickMode and
     * one from pickMode.
     */
    @get:JvmName("pickModeOf")
    @set:JvmName("setPickModeOf")
    var pickMode: Boolean
        get() = isPickMode
        set(value) {
            isPickMode = value
        }

    fun setTextSearchResult(textSearchResult: SearchResultListener) {
        this.textSearchResult = textSearchResult
    }

    fun setEnableEdt(z: Boolean) {
        // Disabling notifies onEditDisabled right away; nothing is reported when no listener is
        // set.
        if (!z) {
            TelephonyUtils.showView(clickOverlay)
            if (!keepCloseVisible) {
                TelephonyUtils.hideView(closeButton)
            }
            searchEdit.clearFocus()
            if (textSearchResult != null) {
                textSearchResult!!.onEditDisabled(searchEdit)
                return
            }
            return
        }
        TelephonyUtils.hideView(clickOverlay)
        // Selecting all first means the next keystroke replaces the current query.
        searchEdit.selectAll()
        searchEdit.requestFocus()
        if (!keepCloseVisible) {
            TelephonyUtils.showView(closeButton)
        }
        // The listener is read when the post runs, so a listener set within the 100 ms still
        // receives onEditEnabled.
        Handler(Looper.getMainLooper()).postDelayed({ textSearchResult?.onEditEnabled(searchEdit) }, 100)
    }

    fun setVoice(str: String) {
        // setText fires the watcher added in init before editing is switched on.
        searchEdit.setText(str)
        setEnableEdt(true)
    }

    fun getTextSearch(): String {
        return searchEdit.text.toString()
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_search, this)
        voiceButton = findViewById(R.id.im_voice)
        clickOverlay = findViewById(R.id.v_click)
        closeButton = findViewById(R.id.im_close)
        searchEdit = findViewById(R.id.edt_search)
        searchEdit.addTextChangedListener(SearchTextWatcher(this, 1))
        searchEdit.setOnEditorActionListener(SearchEditorActionListener(this))
        clickOverlay.setOnClickListener(SearchBarClickListener(this, 0))
        closeButton.setOnClickListener(SearchBarClickListener(this, 1))
        voiceButton.setOnClickListener(SearchBarClickListener(this, 2))
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0

        /** The delayed half of enabling editing (DispatchRunnable kind 25): tells the listener. */
        @JvmStatic
        fun onPosted(layout: LayoutSearch) {
            layout.textSearchResult?.onEditEnabled(layout.searchEdit)
        }
    }
}
