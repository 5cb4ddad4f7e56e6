/*
 * Builds a settings row with an icon, a title and a value area, and can fill that area with a blue
 * text showing the current state of one preference. The constructor looks up the row's views and
 * then creates valueText without a parent. showValueView puts valueText into the container, and
 * the update methods read the contacts repository's prefs and set its text. The update methods
 * work whether or not showValueView has run, since valueText exists from construction.
 */
package com.fensanor.contact.icontact.custom

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.item.ItemViews
import app.util.UiUtils
import com.fensanor.contact.icontact.R
import telephony.getContactsRepo

class LayoutItemSetting(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    val binding: ItemViews
    private val valueText: MyText

    init {
        val v = inflate(context, R.layout.layout_item_setting, this)
        // missingId holds the id of the child that is looked up; it names the missing one on failure
        var missingId = R.id.avatar
        // The first lookup takes R.id.avatar as the icon. A view missing anywhere in the chain
        // ends run with null, and the throw reports missingId's name.
        binding = run {
            val icon = UiUtils.findChildViewById(v, missingId) as ImageView? ?: return@run null
            missingId = R.id.im_mode
            // No reference is kept; im_mode is only checked to exist.
            UiUtils.findChildViewById(v, missingId) as ImageView? ?: return@run null
            missingId = R.id.ll_mode
            val container = UiUtils.findChildViewById(v, missingId) as LinearLayout? ?: return@run null
            missingId = R.id.tv_name
            val tvName = UiUtils.findChildViewById(v, missingId) as MyText? ?: return@run null
            missingId = R.id.v_divider
            val vDivider = UiUtils.findChildViewById(v, missingId) ?: return@run null
            ItemViews(v as ConstraintLayout, icon, container, tvName, vDivider, 4)
        } ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(missingId))
        valueText = MyText(context, null, 0).apply {
            setStyleText(400)
            val hResolution = resources.displayMetrics.widthPixels
            setTextColor(context.getColor(R.color.color_blue))
            // Text size scales with screen width: a display 1080 px wide gives 1080 × 4.2 / 100 =
            // 45.36 px.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, hResolution * 4.2f / 100)
            setStyleText(700)
        }
    }

    /**
     * removeAllViews() detaches valueText before it is re-added, so repeated calls never add a
     * view that still has a parent, which would throw IllegalStateException.
     */
    fun showValueView() {
        with(binding) {
            (second as LinearLayout).removeAllViews()
            (second as LinearLayout).addView(valueText, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        }
    }

    fun setIconAndText(@DrawableRes iconRes: Int, @StringRes textRes: Int) {
        (binding.first as ImageView).setImageResource(iconRes)
        (binding.third as MyText).setText(textRes)
    }

    fun updateBeepsStatus() {
        // A missing dialpad_beeps key reads as true, so an unset preference shows on.
        val beepsStatus =
            context.getContactsRepo().prefs.getBoolean("dialpad_beeps", true)
        if (beepsStatus) {
            valueText.setText(R.string.on)
        } else {
            valueText.setText(R.string.off)
        }
    }

    fun updateVibrationStatus() {
        // dialpad_vibration also reads as true when unset.
        val vibrationStatus =
            context.getContactsRepo().prefs.getBoolean("dialpad_vibration", true)
        if (vibrationStatus) {
            valueText.setText(R.string.on)
        } else {
            valueText.setText(R.string.off)
        }
    }

    fun updateThemeStatus() {
        // theme_app defaults to 0, which shows light. A stored 1 shows dark, and any other value,
        // negative ones included, shows auto.
        when (context.getContactsRepo().prefs.getInt("theme_app", 0)) {
            0 -> {
                valueText.setText(R.string.light)
            }
            1 -> {
                valueText.setText(R.string.dark)
            }
            else -> {
                valueText.setText(R.string.auto)
            }
        }
    }
}
