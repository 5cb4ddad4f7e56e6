package app.contact.dialog

import android.content.DialogInterface
import android.content.res.ColorStateList
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.fensanor.contact.icontact.R

/** R8's names of the BottomSheetBehavior setters this listener calls. */
private fun BottomSheetBehavior<*>.H(peekHeight: Int) = setPeekHeight(peekHeight)

private fun BottomSheetBehavior<*>.I(state: Int) = setState(state)

private fun BottomSheetBehavior<*>.F(draggable: Boolean) = setDraggable(draggable)

private var BottomSheetBehavior<*>.J: Boolean
    get() = skipCollapsed
    set(value) { skipCollapsed = value }

class BottomSheetShowListener(val dialog: BaseFragment) : DialogInterface.OnShowListener {

    override fun onShow(dialogInterface: DialogInterface?) {
        val dialog = this.dialog
        val expanded = dialog.expanded
        // The cast requires a BottomSheetDialog. If design_bottom_sheet is not found, every sizing
        // and colouring step is skipped.
        val sheetView = (dialogInterface as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)
        if (sheetView != null) {
            val behavior = BottomSheetBehavior.from(sheetView)
            if (expanded) {
                // An expanded sheet takes 90% of the screen height. For example, 2000 px gives
                // 1800.
                val height = (dialog.getResources().getDisplayMetrics().heightPixels * 0.9).toInt()
                val layoutParams = sheetView.getLayoutParams()
                if (layoutParams != null) {
                    layoutParams.height = height
                }
                behavior.H(height)
                behavior.I(4)
            } else {
                // -1 is MATCH_PARENT, so the non-expanded sheet fills its parent's height.
                sheetView.getLayoutParams().height = -1
                behavior.I(3)
                behavior.J = true
                behavior.F(false)
            }
        }
        // Context is null once the fragment is detached, and then the background is left as it is.
        val context = dialog.getContext()
        if (context != null) {
            if (expanded) {
                if (sheetView != null) {
                    sheetView.setBackgroundTintList(ColorStateList.valueOf(context.getColor(R.color.c_info_item)))
                }
            } else {
                if (sheetView != null) {
                    // Colour 0 is fully transparent. The tint is cleared too, so no tinted
                    // background is drawn over it.
                    sheetView.setBackgroundColor(0)
                }
                if (sheetView != null) {
                    sheetView.setBackgroundTintList(ColorStateList.valueOf(0))
                }
            }
        }
    }
}
