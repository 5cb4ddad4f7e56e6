package app.contact.dialog

import android.app.Dialog
import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A dialog fragment shown as a bottom sheet. On show, BottomSheetShowListener sizes it: an
 * [expanded] sheet takes 90% of the screen on the sheet colour, any other fills the screen over a
 * clear background and cannot be dragged.
 */
abstract class BaseFragment(val expanded: Boolean) : BottomSheetDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener(BottomSheetShowListener(this))
        return dialog
    }
}
