package app.contact.dialog

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * A bottom-sheet dialog whose content is a vertical list, [contentLayout], that the dialogs fill
 * (or inflate their layout into, as [container]).
 */
open class BaseBottomSheetDialog(context: Context) : BottomSheetDialog(context) {

    val contentLayout: LinearLayout = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

    val container: ViewGroup get() = contentLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(contentLayout)
    }

    /** Opens the sheet fully, with its content [bottomPadding] dp above the screen's bottom. */
    fun setupBottomSheet(bottomPadding: Int) {
        setBottomPadding(bottomPadding)
        behavior.skipCollapsed = true
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /** Keeps the content [dp] dp above the screen's bottom (clear of the tab bar). */
    fun setBottomPadding(dp: Int) {
        contentLayout.setPadding(0, 0, 0, (dp * context.resources.displayMetrics.density).toInt())
    }
}
