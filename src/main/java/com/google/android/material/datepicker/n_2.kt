package com.google.android.material.datepicker

import android.animation.ValueAnimator
import android.view.View
import app.ui.listener.AnimationUpdateListener
import com.fensanor.contact.icontact.custom.MenuTab

/**
 * The app's click listeners that R8 merged under this name; kind picks what a click does and what
 * target is: 18 the tab bar (MenuTab).
 */
class n_2(private val target: Any, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            18 -> {
                val tab = target as MenuTab
                val w67 = tab.width * 67 / 580f
                val w111 = tab.width * 111 / 580f
                // Tab i is centred at 67 + 111 * i units; the touch picks the nearest one.
                val index = Math.round((tab.touchX - w67) / w111).coerceIn(0, 4)
                ValueAnimator.ofFloat(tab.indicatorX, index * w111 + w67).apply {
                    duration = 250L
                    addUpdateListener(AnimationUpdateListener(tab, 2))
                    start()
                }
                tab.selectedTab = index
                tab.invalidate()
                tab.tabResult?.onTabSelected(index)
            }
        }
    }
}
