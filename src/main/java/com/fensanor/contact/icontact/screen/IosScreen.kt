/*
 * Builds an in-call screen that shows one or two calls, the contact's name and avatar, call
 * statuses, and buttons for speaker, mute, hold, keypad, swap, merge and recording. The click
 * handlers set up in init pass each action to CallManager. The update methods only restyle views
 * from the state passed to them. The keypad button and resetControls switch between the button
 * grid and the DTMF pad. The contact picker is created on first use, and its list is loaded into
 * items only while items is empty.
 */
package com.fensanor.contact.icontact.screen

import android.content.Context
import android.graphics.Color
import android.telecom.Call
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import app.call.CallState
import icontact.ui.BaseScreenLayout
import icontact.ui.DispatchTask
import calls.CallManager
import com.fensanor.contact.icontact.R
import com.fensanor.contact.icontact.service.CallService
import app.ui.binding.ContactSearchBinding
import databinding.IosScreenBinding
import kotlinx.coroutines.launch
import app.contact.info.ContactInfo
import app.contact.model.ContactWithDetails
import app.contact.view.PickContactView
import tracker.CallTracker
import telephony.TelephonyUtils

class IosScreen(
    context: Context,
    attrs: AttributeSet?,
) : BaseScreenLayout(context, attrs) {

    companion object {
        @JvmField
        val initialMode = 0

        /** The screen's contact picker (the "add call" list). */
        @JvmStatic
        fun listViewOf(screen: IosScreen): PickContactView = screen.pickContact
    }

    /**
     * Inflating with this as the root attaches the layout to this view before it is bound, so
     * every binding field is a child of the screen.
     */
    val binding = IosScreenBinding.bind(
        View.inflate(context, R.layout.layout_ios_screen, this)
    )
    /**
     * Holds the picker's contacts after the first load. A non-empty list stops reloadContacts from
     * loading them again.
     */
    val items = ArrayList<ContactWithDetails>()
    /**
     * The result of DispatchTask is cast to PickContactView, so a different result throws on first
     * access. That first access can come from setVoiceResult, handleBack, reloadContacts or
     * listViewOf.
     */
    private val pickContact by lazy { DispatchTask(0, context, this).invoke() as PickContactView }

    override fun setVoiceResult(str: String) {
        pickContact.setVoice(str)
    }


    override val viewSpeaker: ImageView get() = binding.imSpeaker

    init {
        // Shows the pad and its hide link and hides the end-call text and button layout;
        // resetControls reverses exactly these four views.
        binding.imKeypad.setOnClickListener {
            binding.tvEndCall.visibility = View.GONE
            binding.layoutButton.visibility = View.GONE
            binding.tvHideKeyboard.visibility = View.VISIBLE
            binding.layoutPad.visibility = View.VISIBLE
        }

        binding.tvHideKeyboard.setOnClickListener { resetControls() }
        binding.imAddContact.setOnClickListener { reloadContacts() }
        binding.imSpeaker.setOnClickListener {
            CallManager.toggleSpeaker()
        }
        // With no screenResult set, tapping end call does nothing.
        binding.imEndCall.setOnClickListener { screenResult?.onEndCall() }
        binding.imMute.setOnClickListener {
            CallManager.toggleMute()
        }
        binding.imHold.setOnClickListener {
            CallManager.toggleHold()
        }
        // Each key pressed on the pad is sent to CallManager as a DTMF tone.
        binding.layoutPad.setCallback { key ->
            CallManager.playDtmfTone(key)
        }
        binding.imSwap.setOnClickListener {
            CallManager.swapCalls()
        }
        binding.imMerge.setOnClickListener { CallManager.mergeCalls() }
        binding.imRecorder.setOnClickListener {
            CallManager.toggleRecording()
        }
    }
    /**
     * Hides the picker and returns false only when its root alpha is exactly 1f. During a fade any
     * other alpha falls through to true.
     */
    fun handleBack(): Boolean {
        if ((pickContact.binding as ContactSearchBinding).root.alpha == 1f) {
            pickContact.hideAnimated()
            return false
        }
        return true
    }

    /**
     * With nameOnly set, the label goes to tvTime and index is ignored. Otherwise index 0 puts the
     * label in tvStatus1 and "hold" in tvStatus2. Any other index, including a negative one, does
     * the reverse.
     */
    fun setCallLabel(index: Int, label: String, nameOnly: Boolean) {
        if (nameOnly) {
            binding.tvTime.setText(label)
            return
        }
        if (index == 0) {
            binding.tvStatus1.setText(label)
            binding.tvStatus2.setText(R.string.hold)
        } else {
            binding.tvStatus2.setText(label)
            binding.tvStatus1.setText(R.string.hold)
        }
    }

    /**
     * A null callType leaves the speaker button and label unchanged. When a Bluetooth route exists
     * it wins over speakerOn, and the icon comes from callType.iconRes.
     */
    fun updateAudioRoute(callType: CallState?, speakerOn: Boolean) {


        if (callType != null) {
            val callService: CallService? = CallManager.callService
            val callTypes: Array<CallState> = CallTracker.getAudioRoutes()
            val speaker = binding.imSpeaker
            if (callTypes.contains(CallState.BLUETOOTH)) {
                speaker.setBackgroundResource(R.drawable.bg_circle_while)
                speaker.setColorFilter(Color.parseColor("#000300"))
                speaker.setImageResource(callType.iconRes)
            } else if (speakerOn) {
                speaker.setBackgroundResource(R.drawable.bg_circle_while)
                speaker.setColorFilter(Color.parseColor("#000300"))
                speaker.setImageResource(R.drawable.ic_volume_up_vector)
            } else {
                speaker.setBackgroundResource(R.drawable.sel_circle)
                speaker.clearColorFilter()
                speaker.setImageResource(R.drawable.ic_volume_up_vector)
            }
            val label = binding.tvSpeaker
            if (callTypes.contains(CallState.BLUETOOTH)) {
                label.setText(R.string.audio)
            } else {
                label.setText(R.string.audio_route_speaker)
            }
        }
    }

    fun showContact(callContact: ContactInfo) {
        binding.avatar.loadAvatar(callContact.photoUri, callContact.name)
        val name = callContact.name
        // If both name and number are empty, tvName keeps its old text while tvName1 is cleared.
        // For example, a name of "" with number "555" shows "555" in both.
        if (name.ifEmpty { callContact.number }.isNotEmpty()) {
            val displayName = callContact.name
            binding.tvName.setText(displayName.ifEmpty { callContact.number })
        }
        val title = callContact.name
        binding.tvName1.setText(title.ifEmpty { callContact.number })
        // A marquee only scrolls while the view is selected, hence setSelected(true).
        binding.tvName1.setEllipsize(TextUtils.TruncateAt.MARQUEE)
        binding.tvName1.setSelected(true)
    }

    /**
     * Changes only the hold button's look, not the call's hold state.
     */
    fun updateToggleStyle(active: Boolean) {
        if (active) {
            binding.imHold.setBackgroundResource(R.drawable.bg_circle_while)
            binding.imHold.setColorFilter(Color.parseColor("#000300"))
        } else {
            binding.imHold.setBackgroundResource(R.drawable.sel_circle)
            binding.imHold.clearColorFilter()
        }
    }

    fun updateCallState(call: Call?) {
        val hasCall = (call != null)
        // A non-null call shows the two-call controls and info and hides the single-call ones;
        // null does the opposite.
        TelephonyUtils.setVisible(binding.controlsSingleCall, !hasCall)
        TelephonyUtils.setVisible(binding.infoSingleCall, !hasCall)
        TelephonyUtils.setVisible(binding.controlsTwoCalls, hasCall)
        TelephonyUtils.setVisible(binding.infoTwoCalls, hasCall)
        if (call != null) {
            val state = TelephonyUtils.getCallState(call)
            // Holding shows "hold" and dialing or connecting shows "dialing". Other states leave
            // tvStatus2 as it was.
            val statusRes = when (state) {
                Call.STATE_HOLDING -> R.string.hold
                Call.STATE_DIALING, Call.STATE_CONNECTING -> R.string.dialing
                else -> 0
            }
            if (statusRes != 0) {
                binding.tvStatus2.setText(context.getString(statusRes))
            }
            // Swap and merge are enabled only while this call is active.
            setButtonEnabled(binding.imSwap, state == Call.STATE_ACTIVE)
            setButtonEnabled(binding.imMerge, state == Call.STATE_ACTIVE)
        }
    }

    /**
     * Restyles the mute button with a red filter when active and restores the plain circle
     * otherwise.
     */
    fun setEndCallActive(active: Boolean) {
        if (active) {
            binding.imMute.setBackgroundResource(R.drawable.bg_circle_while)
            binding.imMute.setColorFilter(Color.parseColor("#FF453A"))
        } else {
            binding.imMute.setBackgroundResource(R.drawable.sel_circle)
            binding.imMute.clearColorFilter()
        }
    }

    // Hides the keypad and brings back the regular call controls.
    fun resetControls() {
        binding.tvEndCall.visibility = View.VISIBLE
        binding.layoutButton.visibility = View.VISIBLE
        binding.tvHideKeyboard.visibility = View.GONE
        binding.layoutPad.visibility = View.GONE
        // Also hides the ringing layout and shows the call layout, not just the keypad views.
        TelephonyUtils.hide(binding.layoutRinging)
        TelephonyUtils.show(binding.layoutCall)
    }

    private fun reloadContacts() {
        pickContact.showAnimated()
        // An empty load result leaves items empty, so the next tap loads again.
        if (items.isEmpty()) {
            val scope = scope
            // Without a scope the picker still opens, but no contacts are loaded.
            if (scope != null) {
                scope.launch {
                    // Clearing first means the list holds the results of one load only.
                    items.clear()
                    items.addAll(pickContact.loadContacts())
                    // The star state is updated before the items are submitted.
                    pickContact.updateStar()
                    pickContact.submitItems(items)
                }
            }
        }
    }
}
