/*
 * Builds a suggested-contact row from R.layout.layout_suggest_contact, checks that its views exist
 * with the expected types, and keeps the ones it uses in a SuggestContactBinding. Taps on the name
 * area and on tv_more go to SuggestContactClickListener with tags 0 and 1. suggestContactResult
 * and suggestHelper start null and are filled in by callers.
 */
package com.fensanor.contact.icontact.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.contact.model.ContactWithDetails
import app.ui.item.SuggestContactClickListener
import bindings.SuggestContactBinding
import app.util.UiUtils
import com.fensanor.contact.icontact.R
import listeners.SuggestContactResultListener

class LayoutSuggestContact(context: Context, attributeSet: AttributeSet?) :
    ConstraintLayout(context, attributeSet) {
    @JvmField
    val binding: SuggestContactBinding

    @JvmField
    var suggestContactResult: SuggestContactResultListener? = null
    /**
     * Holds the contact for this row; nothing here sets it, so it stays null until a caller does.
     */
    @JvmField
    var suggestHelper: ContactWithDetails? = null

    fun setSuggestContactResult(suggestContactResult: SuggestContactResultListener) {
        this.suggestContactResult = suggestContactResult
    }

    init{
        val view = inflate(context, R.layout.layout_suggest_contact, this)

        // Finds a required child view; a missing one fails with its resource name
        fun requireView(id: Int): View {
            val found: View? = UiUtils.findChildViewById(view, id)
            return found ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(id)
            )
        }

        // im_one_contact and tv_center are looked up and cast but not kept, so a missing view or a
        // wrong type still fails here during construction.
        requireView(R.id.im_one_contact) as ImageView
        val imPeople = requireView(R.id.im_people) as ImageView
        val llName = requireView(R.id.ll_name) as LinearLayout
        requireView(R.id.tv_center) as MyText
        val tvMore = requireView(R.id.tv_more) as MyText
        val tvName = requireView(R.id.tv_name) as MyText
        val tvPhone = requireView(R.id.tv_phone) as MyText
        val vDivider = requireView(R.id.v_divider)
        // Arguments are positional, so this order must match the SuggestContactBinding constructor.
        binding = SuggestContactBinding(
            view as ConstraintLayout,
            imPeople,
            llName,
            tvMore,
            tvName,
            tvPhone,
            vDivider
        )
        // Only the name area and tv_more get click listeners here.
        llName.setOnClickListener(SuggestContactClickListener(this, 0))
        tvMore.setOnClickListener(SuggestContactClickListener(this, 1))

    }

}
