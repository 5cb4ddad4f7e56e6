/*
 * Sizes and colors a bottom sheet dialog's sheet when it is shown, based on the owning fragment's
 * expanded flag. With the flag set, the sheet gets a fixed height of 90% of the screen, used as
 * its peek height, and a tinted background. Without it, the sheet fills its parent, opens fully,
 * cannot be dragged and is made transparent.
 */
package app.contact.dialog

import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.fensanor.contact.icontact.R

class BottomSheetShowListener(val dialog: BaseFragment) : DialogInterface.OnShowListener {

    override fun onShow(dialogInterface: DialogInterface?) {
        val dialog = this.dialog
        val expanded = dialog.expanded
        // The shown dialog must be a BottomSheetDialog or this cast throws; if the sheet view is
        // not found, neither size nor background is changed.
        val sheetView = (dialogInterface as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)
        if (sheetView != null) {
            val behavior = BottomSheetBehavior.from(sheetView)
            if (expanded) {
                // For example, a 2000-pixel-tall display gives 1800 pixels, used as both the
                // layout height and the peek height.
                val height = (dialog.getResources().getDisplayMetrics().heightPixels * 0.9).toInt()
                val layoutParams = sheetView.getLayoutParams()
                if (layoutParams != null) {
                    layoutParams.height = height
                }
                behavior.peekHeight = height
                // Collapsing to a peek height equal to the sheet's own height still shows the
                // whole 90% sheet.
                behavior.state = BottomSheetBehavior.STATE_COLLAPSED
            } else {
                // The non-expanded sheet fills its parent's height.
                sheetView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                // Skipping the collapsed state and turning off dragging stops the user from
                // dragging the sheet to a smaller state.
                behavior.skipCollapsed = true
                behavior.isDraggable = false
            }
        }
        // Without a context the colors cannot be resolved, so the background is left as it is.
        val context = dialog.getContext()
        if (context != null) {
            if (expanded) {
                if (sheetView != null) {
                    sheetView.setBackgroundTintList(ColorStateList.valueOf(context.getColor(R.color.c_info_item)))
                }
            } else {
                if (sheetView != null) {
                    // The tint is cleared too, so no tinted background is drawn over it.
                    sheetView.setBackgroundColor(Color.TRANSPARENT)
                }
                if (sheetView != null) {
                    sheetView.setBackgroundTintList(ColorStateList.valueOf(Color.TRANSPARENT))
                }
            }
        }
    }
}
