/*
 * Shows a bottom sheet with one row per email. A tap goes through ActionClickListener kind 0,
 * which passes the email to onEmailSelected and cancels the dialog.
 */
package app.contact.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT

import app.contact.model.ContactEmail
import app.ui.item.PhoneNumberItemView

class EmailPickerDialog(
    context: Context,
    val emails: List<ContactEmail>,
    val onEmailSelected: (ContactEmail) -> Any?
) : BaseBottomSheetDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(true)
        bindContent()
    }

    private fun bindContent() {
        setBottomPadding(60)
        emails.forEach { email ->
            val itemView = PhoneNumberItemView(context).apply {
                setEmail(email)
                // Every email equal to emails[0] loses its divider, not only the first row.
                if (email == emails[0]) binding.divider?.visibility = View.GONE
            }
            contentLayout.addView(itemView, MATCH_PARENT, WRAP_CONTENT)
            itemView.setOnClickListener(ActionClickListener(0, this@EmailPickerDialog, email))
        }
    }

}
