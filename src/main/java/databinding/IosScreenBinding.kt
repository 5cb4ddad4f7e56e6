/*
 * Binds the in-call screen's views eagerly: building the binding looks up every view through find,
 * so the screen either gets all its references or fails at once.
 */
package databinding

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import binding.RootBinding
import com.fensanor.contact.icontact.R
import com.fensanor.contact.icontact.custom.LayoutPadCall
import com.fensanor.contact.icontact.custom.ViewAvatar
import com.fensanor.contact.icontact.screen.ios.ViewBgSwipe

/**
 * The views of layout_ios_screen (the in-call screen): the caller's info for one call and for two,
 * the call controls and keypad, the ringing controls and [layoutRoot], the layer the contact
 * picker opens in.
 */
class IosScreenBinding private constructor(private val rootView: View) : RootBinding {
    /**
     * Throws a NullPointerException naming the missing resource, e.g. "Missing required view with
     * ID: <package>:id/im_swap" when im_swap is absent, so a layout lacking any listed view fails
     * when bound instead of at first use.
     */
    private fun <T : View> find(id: Int): T = rootView.findViewById(id)
        ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))

    /**
     * Properties initialise in declaration order, so a failure reports the first missing view in
     * this list.
     */
    val contentView: View = find(R.id.content_view)
    val infoSingleCall: View = find(R.id.info_single_call)
    val avatar: ViewAvatar = find(R.id.avatar)
    val tvName: TextView = find(R.id.tv_name)
    val tvTime: TextView = find(R.id.tv_time)
    val infoTwoCalls: View = find(R.id.info_two_calls)
    val tvName1: TextView = find(R.id.tv_name_1)
    val tvStatus1: TextView = find(R.id.tv_status_1)
    val contactName: TextView = find(R.id.contact_name)
    val tvStatus2: TextView = find(R.id.tv_status_2)
    val layoutCall: View = find(R.id.layout_call)
    val layoutButton: View = find(R.id.layout_button)
    val imMute: ImageView = find(R.id.im_mute)
    val imKeypad: ImageView = find(R.id.im_keypad)
    val imSpeaker: ImageView = find(R.id.im_speaker)
    val tvSpeaker: TextView = find(R.id.tv_speaker)
    val imHold: ImageView = find(R.id.im_hold)
    val controlsSingleCall: View = find(R.id.controls_single_call)
    val imAddContact: ImageView = find(R.id.im_add_contact)
    val imRecorder: ImageView = find(R.id.im_recorder)
    val controlsTwoCalls: View = find(R.id.controls_two_calls)
    val imMerge: ImageView = find(R.id.im_merge)
    val imSwap: ImageView = find(R.id.im_swap)
    val layoutPad: LayoutPadCall = find(R.id.layout_pad)
    val imEndCall: ImageView = find(R.id.im_end_call)
    val tvEndCall: TextView = find(R.id.tv_end_call)
    val tvHideKeyboard: TextView = find(R.id.tv_hide_keyboard)
    val layoutRinging: View = find(R.id.layout_ringing)
    val vSwipe: ViewBgSwipe = find(R.id.v_swipe)
    val imDecline: ImageView = find(R.id.im_decline)
    val layoutRoot: RelativeLayout = find(R.id.layout_root)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * The only entry point, as the constructor is private; rootView must already be inflated.
         */
        @JvmStatic
        fun bind(rootView: View) = IosScreenBinding(rootView)
    }
}
