package app.contact.dialog

import android.view.View

/**
 * A button of a DeleteConfirmDialog, by [index]: 0 the action (confirm), 1 cancel. The dialog
 * closes and then its listener is told.
 */
class ButtonClickListener(private val dialog: DeleteConfirmDialog, private val index: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dismiss()
        if (index == 0) dialog.listener.onResumeUi() else dialog.listener.onCancel()
    }
}
