package app.contact.dialog

import android.content.Context
import android.widget.PopupWindow

/** A small popup list under a view: the keypad's SIM chooser (dialog_sim_picker), the call's audio routes. */
class SimPickerPopup(context: Context) : PopupWindow(context)
