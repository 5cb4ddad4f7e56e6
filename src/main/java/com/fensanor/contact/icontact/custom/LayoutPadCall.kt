/*
 * Builds the in-call keypad from R.layout.layout_pad_call and attaches a CallPadClickListener to
 * each of its twelve keys, each with its own integer tag. The pad keeps no references to the keys.
 * What a press does is left to the listener and to callback, which starts as a StatementAction and
 * is replaced through setCallback.
 */
package com.fensanor.contact.icontact.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.contact.data.StatementAction
import app.ui.item.CallPadClickListener
import functions.OneArgFunction
import app.util.UiUtils
import com.fensanor.contact.icontact.R

class LayoutPadCall(context: Context, attributeSet: AttributeSet?) : ConstraintLayout(context, attributeSet) {
    @JvmField
    var callback: OneArgFunction

    init {
        val view =
            inflate(context, R.layout.layout_pad_call, this)

        // Finds a required child view; a missing one fails with its resource name
        fun requireView(id: Int): View {
            val found: View? = UiUtils.findChildViewById(view, id)
            return found ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(id)
            )
        }

        // Each cast to ImageView fails during construction if a key's view has another type, even
        // though the result is kept only as a View.
        val im0: View = requireView(R.id.im_0) as ImageView
        val im1: View = requireView(R.id.im_1) as ImageView
        val im2: View = requireView(R.id.im_2) as ImageView
        val im3: View = requireView(R.id.im_3) as ImageView
        val im4: View = requireView(R.id.im_4) as ImageView
        val im5: View = requireView(R.id.im_5) as ImageView
        val im6: View = requireView(R.id.im_6) as ImageView
        val im7: View = requireView(R.id.im_7) as ImageView
        val im8: View = requireView(R.id.im_8) as ImageView
        val im9: View = requireView(R.id.im_9) as ImageView
        val imS: View = requireView(R.id.im_s) as ImageView
        val imT: View = requireView(R.id.im_t) as ImageView
        // The non-null property needs a value in init; this default stands until setCallback is
        // called.
        callback = StatementAction(8)
        // Tags run 6 to 11 for im_0 to im_5 and wrap to 0 to 5 for im_6 to im_t, so a key's tag is
        // not its digit. Every tag from 0 to 11 is used exactly once.
        im0.setOnClickListener(CallPadClickListener(this, 6))
        im1.setOnClickListener(CallPadClickListener(this, 7))
        im2.setOnClickListener(CallPadClickListener(this, 8))
        im3.setOnClickListener(CallPadClickListener(this, 9))
        im4.setOnClickListener(CallPadClickListener(this, 10))
        im5.setOnClickListener(CallPadClickListener(this, 11))
        im6.setOnClickListener(CallPadClickListener(this, 0))
        im7.setOnClickListener(CallPadClickListener(this, 1))
        im8.setOnClickListener(CallPadClickListener(this, 2))
        im9.setOnClickListener(CallPadClickListener(this, 3))
        imS.setOnClickListener(CallPadClickListener(this, 4))
        imT.setOnClickListener(CallPadClickListener(this, 5))
    }

    fun setCallback(callback: OneArgFunction) {
        this.callback = callback
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0

        /** Read by the pad's no-op default callback (StatementAction); it holds no state. */
        @JvmField
        val stateFlag: Int = DEFAULT_VALUE
    }
}
