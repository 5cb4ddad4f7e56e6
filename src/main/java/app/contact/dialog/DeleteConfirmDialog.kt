/*
 * Shows a confirmation bottom sheet with a title and one or two buttons. Both buttons go through
 * ButtonClickListener, with index 0 for the action button and 1 for cancel.
 */
package app.contact.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.contact.listener.DialogListener
import com.fensanor.contact.icontact.R
import telephony.TelephonyUtils

class DeleteConfirmDialog(context: Context, val title: String, val actionTextRes: Int?, val listener: DialogListener) : BaseBottomSheetDialog(context) {
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setupBottomSheet(65)
        val inflate = LayoutInflater.from(this.context).inflate(R.layout.dialog_delete_confirm, this.container)
        val title = inflate.findViewById(R.id.tv_title) as TextView
        val action = inflate.findViewById(R.id.tv_action) as TextView
        val cancel = inflate.findViewById(R.id.tv_cancel) as TextView
        title.text = this.title
        val actionTextRes = this.actionTextRes
        // A null action text switches to a single-button form: the action button and the view v_1
        // are hidden, and cancel is relabeled with the platform's OK string while keeping its
        // cancel listener.
        if (actionTextRes != null) {
            action.setText(actionTextRes)
            TelephonyUtils.show2(action)
        } else {
            val v1 = inflate.findViewById<View>(R.id.v_1)
            TelephonyUtils.hide(v1)
            TelephonyUtils.hide(action)
            cancel.setText(android.R.string.ok)
        }
        action.setOnClickListener(ButtonClickListener(this, 0))
        cancel.setOnClickListener(ButtonClickListener(this, 1))
    }
}
