/*
 * Handles clicks on the keypad screen by kind. One path forwards the typed digits to the hosting
 * activity for dialing. The other builds a SIM chooser popup under the clicked view, ticks the SIM
 * the contacts repository reports as selected, and wires both rows to listeners that share one
 * ActionHandler and the popup.
 */
package app.contact.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.contact.dialog.SimPickerItemClickListener
import app.contact.dialog.SimPickerPopup
import app.util.ActionHandler
import com.fensanor.contact.icontact.MainActivity
import com.fensanor.contact.icontact.R
import telephony.getContactsRepo
import telephony.setVisibleOrInvisible

/**
 * Click listeners for [KeypadFragment]: kind 0 hands the typed number to [MainActivity],
 * any other kind opens the SIM picker below the clicked view.
 */
internal class KeypadClickListener(
    private val fragment: KeypadFragment,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                // Does nothing if the fragment is detached or hosted by another activity; an empty
                // number also does nothing.
                val activity = fragment.activity as? MainActivity ?: return
                if (fragment.digits.length > 0) {
                    activity.dialNumber(fragment.digits.toString())
                }
            }
            else -> {
                // The picker path requires a non-null clicked view as its anchor.
                val anchor = view!!
                val context = anchor.context
                val delegate = ActionHandler(fragment, 7)
                val simPickerPopup = SimPickerPopup(context)
                simPickerPopup.setBackgroundDrawable(null)
                simPickerPopup.contentView = LayoutInflater.from(context).inflate(R.layout.dialog_sim_picker, null)
                val screenWidth = context.resources.displayMetrics.widthPixels
                // Width is a fixed fraction of the screen: a 1080 px wide screen gives 630 px
                // (630.72 truncated).
                simPickerPopup.width = (screenWidth * 0.584f).toInt()
                // The height follows the content.
                simPickerPopup.height = ViewGroup.LayoutParams.WRAP_CONTENT
                simPickerPopup.elevation = context.resources.getDimension(R.dimen._10sdp)
                simPickerPopup.isFocusable = true
                simPickerPopup.isOutsideTouchable = true
                val doneImage1 = simPickerPopup.contentView.findViewById<View>(R.id.im_done_1)
                // Both ticks read the same flag, so exactly one shows: the first SIM selected
                // means im_done_1 is visible and im_done_2 invisible.
                setVisibleOrInvisible(doneImage1, getContactsRepo(context).isFirstSimSelected())
                val doneImage2 = simPickerPopup.contentView.findViewById<View>(R.id.im_done_2)
                setVisibleOrInvisible(doneImage2, !getContactsRepo(context).isFirstSimSelected())
                // Row indexes 0 and 1 tell the shared delegate which SIM row was tapped.
                simPickerPopup.contentView.findViewById<View>(R.id.tv_1).setOnClickListener(SimPickerItemClickListener(delegate, simPickerPopup, 0))
                simPickerPopup.contentView.findViewById<View>(R.id.tv_2).setOnClickListener(SimPickerItemClickListener(delegate, simPickerPopup, 1))
                simPickerPopup.showAsDropDown(anchor, 0, 0, 0)
                simPickerPopup.setWindowLayoutType(512)
            }
        }
    }
}
