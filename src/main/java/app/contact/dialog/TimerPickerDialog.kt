/*
 * Bottom sheet for picking a time value from a horizontal list whose adapter starts at
 * initialValue. Cancel and action clicks go to TimerButtonListener with indexes 0 and 1.
 */
package app.contact.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.TimeAdapter
import app.util.ActionHandler
import com.fensanor.contact.icontact.R

class TimerPickerDialog(context: Context, var initialValue: Int, val callback: ActionHandler) : BaseBottomSheetDialog(context) {
    /**
     * Built at construction, before onCreate, so the adapter exists by the time the list is
     * attached; its handler is given this dialog and the code 3.
     */
    val adapter = TimeAdapter(initialValue, ActionHandler(this, 3))

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setupBottomSheet(75)
        val inflate = LayoutInflater.from(this.context).inflate(R.layout.dialog_timer_picker, this.container)
        inflate.findViewById<View>(R.id.tv_cancel).setOnClickListener(TimerButtonListener(this, 0))
        inflate.findViewById<View>(R.id.tv_action).setOnClickListener(TimerButtonListener(this, 1))
        val recyclerView = inflate.findViewById(R.id.rv_time) as RecyclerView
        recyclerView.adapter = this.adapter
        recyclerView.layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false)
        // The value is one-based: an initialValue of 5 scrolls to position 4.
        recyclerView.scrollToPosition(initialValue - 1)
    }
}
