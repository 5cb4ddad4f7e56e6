/*
 * Builds the dialer keypad from R.layout.layout_pad, checks that all fourteen key views exist, and
 * keeps them in an ObBinding. Digit keys, im_s and im_t get a circular state background. Every key
 * gets a click listener tagged with an integer, and im_0 and im_del also get long-click listeners.
 * pressKey is the shared key-press path: optional haptic feedback, then the pressed character goes
 * to keypadResult, then an optional 150 ms tone from toneHelper. Both options are read from the
 * contacts repository's preferences on every press, so a settings change takes effect without
 * rebuilding the pad.
 */
package com.fensanor.contact.icontact.custom

import android.content.Context
import android.media.AudioManager
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.dispatch.ObBinding
import app.ui.item.PadKeyClickListener
import app.ui.item.PadLongClickListener
import app.util.UiUtils
import com.fensanor.contact.icontact.R
import listeners.KeypadResultListener
import telephony.TelephonyUtils
import util.ToneHelper

class LayoutPad(context: Context, attributeSet: AttributeSet?) : ConstraintLayout(context, attributeSet) {

    @JvmField
    val binding: ObBinding

    @JvmField
    var keypadResult: KeypadResultListener? = null

    fun setKeypadResult(keypadResult: KeypadResultListener) {
        this.keypadResult = keypadResult
    }

    @JvmField
    val toneHelper: ToneHelper?

    init {
        val view = inflate(context, R.layout.layout_pad, this)

        // Finds a required child view; a missing one fails with its resource name
        fun requireView(id: Int): View {
            val found: View? = UiUtils.findChildViewById(view, id)
            return found ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(id)
            )
        }

        val im0 = requireView(R.id.im_0) as ImageView
        val im1 = requireView(R.id.im_1) as ImageView
        val im2 = requireView(R.id.im_2) as ImageView
        val im3 = requireView(R.id.im_3) as ImageView
        val im4 = requireView(R.id.im_4) as ImageView
        val im5 = requireView(R.id.im_5) as ImageView
        val im6 = requireView(R.id.im_6) as ImageView
        val im7 = requireView(R.id.im_7) as ImageView
        val im8 = requireView(R.id.im_8) as ImageView
        val im9 = requireView(R.id.im_9) as ImageView
        val imCall = requireView(R.id.im_call) as ImageView
        val imDel = requireView(R.id.im_del) as ImageView
        val imS = requireView(R.id.im_s) as ImageView
        val imT = requireView(R.id.im_t) as ImageView
        // Views are passed by position: the ten digits, then call, delete, im_s and im_t.
        binding = ObBinding(
            view as ConstraintLayout,
            im0,
            im1,
            im2,
            im3,
            im4,
            im5,
            im6,
            im7,
            im8,
            im9,
            imCall,
            imDel,
            imS,
            imT
        )

        // imCall and imDel are left out below, so only twelve keys get the circle background built
        // from these two colors.
        val numberColor = context.getColor(R.color.c_im_num)
        val rippleColor = context.getColor(R.color.c_tv_time)
        im0.background = UiUtils.circleStateDrawable(numberColor, rippleColor)
        im1.background = UiUtils.circleStateDrawable(numberColor, rippleColor)
        im2.background = UiUtils.circleStateDrawable(numberColor, rippleColor)
        im3.background = UiUtils.circleStateDrawable(numberColor, rippleColor)
        im4.background = UiUtils.circleStateDrawable(numberColor, rippleColor)
        im5.background = UiUtils.circleStateDrawable(numberColor, rippleColor)
        im6.background = UiUtils.circleStateDrawable(numberColor, rippleColor)
        im7.background = UiUtils.circleStateDrawable(numberColor, rippleColor)
        im8.background = UiUtils.circleStateDrawable(numberColor, rippleColor)
        im9.background = UiUtils.circleStateDrawable(numberColor, rippleColor)
        imT.background = UiUtils.circleStateDrawable(numberColor, rippleColor)
        imS.background = UiUtils.circleStateDrawable(numberColor, rippleColor)

        toneHelper = ToneHelper(context)

        // The integer tags are the only thing telling the listeners apart, and they do not equal
        // the digit: im_0 gets 11 and im_3 gets 0. im_0's long press uses tag 0 of the long-click
        // listener, and im_del's uses tag 1.
        im0.setOnLongClickListener(PadLongClickListener(this, 0))
        im0.setOnClickListener(PadKeyClickListener(this, 11))
        im1.setOnClickListener(PadKeyClickListener(this, 12))
        im2.setOnClickListener(PadKeyClickListener(this, 13))
        im3.setOnClickListener(PadKeyClickListener(this, 0))
        im4.setOnClickListener(PadKeyClickListener(this, 1))
        im5.setOnClickListener(PadKeyClickListener(this, 2))
        im6.setOnClickListener(PadKeyClickListener(this, 3))
        im7.setOnClickListener(PadKeyClickListener(this, 4))
        im8.setOnClickListener(PadKeyClickListener(this, 5))
        im9.setOnClickListener(PadKeyClickListener(this, 6))
        imS.setOnClickListener(PadKeyClickListener(this, 7))
        imT.setOnClickListener(PadKeyClickListener(this, 8))
        val padClickListener = PadKeyClickListener(this, 9)
        imDel.setOnClickListener(padClickListener)
        imDel.setOnLongClickListener(PadLongClickListener(this, 1))
        imCall.setOnClickListener(PadKeyClickListener(this, 10))
    }

    fun pressKey(c: Char, view: View?) {
        // Defaults to true, so with no stored preference the key vibrates.
        // FLAG_IGNORE_GLOBAL_SETTING makes the feedback play even when system haptics are off. A
        // null view skips the feedback but not the rest of the press.
        if (TelephonyUtils.getContactsRepo(context).prefs.getBoolean("dialpad_vibration", true)) {
            if (view != null) {
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
            }
        }

        // The listener hears the press before any tone, and hears it even when beeps are off or
        // the character has no tone.
        keypadResult?.onChangeDigits(c.toString())
        if (TelephonyUtils.getContactsRepo(context).prefs.getBoolean("dialpad_beeps", true)) {
            val helper = toneHelper
            if (helper != null) {
                System.currentTimeMillis()
                // A character absent from toneMap maps to -1 and is skipped, so only characters
                // the map knows make a sound.
                val tone = ToneHelper.toneMap[c] ?: -1
                // No tone while the ringer is silent (0) or vibrate (1)
                if (tone != -1 && !arrayOf(AudioManager.RINGER_MODE_SILENT, AudioManager.RINGER_MODE_VIBRATE).contains(helper.audioManager.ringerMode)) {
                    // The tone lasts 150 ms; a null toneGenerator skips it silently.
                    helper.toneGenerator?.startTone(tone, 150)
                }
            }
        }
    }

    companion object {
        @JvmField
        val DEFAULT_VALUE: Int = 0
    }
}
