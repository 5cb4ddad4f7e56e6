package app.contact.dialog

import android.view.View

/** TimerPickerDialog's buttons: [kind] 0 cancels, 1 hands the chosen minutes to its callback; both close it. */
class TimerButtonListener(private val dialog: TimerPickerDialog, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (kind == 1) dialog.callback(dialog.initialValue)
        dialog.dismiss()
    }
}
