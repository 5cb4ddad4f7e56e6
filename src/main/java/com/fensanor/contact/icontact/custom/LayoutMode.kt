/*
 * A two-sided toggle with a sliding indicator. The constructor inflates the layout, binds the tab,
 * left, right and indicator views, starts with status true, sends clicks on both sides to
 * ModeToggleClickListener, and turns on CHANGING transitions on the tab so that indicator moves
 * animate. setStatus moves the indicator under the left side for true and under the right side for
 * false by rewriting its alignment rules.
 */
package com.fensanor.contact.icontact.custom

import android.animation.LayoutTransition
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import app.util.UiUtils
import com.fensanor.contact.icontact.R
import app.ui.binding.LayoutModeBinding
import functions.OneArgFunction
import app.ui.item.ModeToggleClickListener

class LayoutMode(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    private val binding: LayoutModeBinding
    /** True while the left side (All) is chosen. Internal: ModeToggleClickListener flips it. */
    internal var status = false
    lateinit var callback: OneArgFunction

    fun alignIndicator(toView: View) {
        val layoutParams = binding.indicator.layoutParams as LayoutParams
        // addRule replaces any earlier rule for the same verb, so the indicator spans exactly from
        // toView's start to its end and no old alignment remains. Reassigning layoutParams makes
        // the change take effect.
        layoutParams.addRule(ALIGN_START, toView.id)
        layoutParams.addRule(ALIGN_END, toView.id)
        binding.indicator.layoutParams = layoutParams
    }

    fun setStatus(status: Boolean) {
        // Because status starts true, a first setStatus(true) does nothing and the indicator stays
        // where the layout puts it.
        if (this.status == status) return
        this.status = status
        if (status) alignIndicator(binding.left)
        else alignIndicator(binding.right)
    }

    init {
        // attachToRoot is false, so inflate returns the layout's own root, which is then added by
        // hand as the only child.
        val v = LayoutInflater.from(context).inflate(R.layout.layout_mode, this, false)
        addView(v)
        // missingId holds the id of the child that is looked up; it names the missing one on failure
        var missingId = R.id.rl_tab
        binding = run {
            val tab = UiUtils.findChildViewById(v, missingId) as RelativeLayout? ?: return@run null
            missingId = R.id.tv_left
            val left = UiUtils.findChildViewById(v, missingId) as MyText? ?: return@run null
            missingId = R.id.tv_right
            val right = UiUtils.findChildViewById(v, missingId) as MyText? ?: return@run null
            missingId = R.id.v_run
            val indicator = UiUtils.findChildViewById(v, missingId) ?: return@run null
            LayoutModeBinding(v as RelativeLayout, tab, left, right, indicator)
        } ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(missingId))
        status = true
        binding.left.setOnClickListener(ModeToggleClickListener(this, 0))
        binding.right.setOnClickListener(ModeToggleClickListener(this, 1))
        binding.tab.layoutTransition = LayoutTransition().apply {
            enableTransitionType(LayoutTransition.CHANGING)
        }
    }
}
