/*
 * Draws a five-tab bar by hand: each tab gets one icon glyph and one label at a fixed center, with
 * a rounded pill highlight behind the position indicatorX. All sizes are fractions of the view
 * width over a 580-unit scale, so the layout stretches with the view. The selected tab starts from
 * the "tab_show" preference (default 2) and is drawn in blue. Touches record a clamped x in touchX
 * before normal click handling runs through the ClickListener set in init.
 */
package com.fensanor.contact.icontact.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.ui.listener.ClickListener
import com.fensanor.contact.icontact.R
import listeners.TabSelectListener
import telephony.TelephonyUtils
import util.FontUtil

class MenuTab(context: Context, attributeSet: AttributeSet?) : View(context, attributeSet) {

    @JvmField
    var tabResult: TabSelectListener? = null

    @JvmField
    var touchX = 0.0f
    @JvmField
    val paint: Paint
    /**
     * -1 means not placed yet; the first onDraw moves it to the selected tab's center.
     */
    @JvmField
    var indicatorX = -1.0f
    @JvmField
    var selectedTab: Int

    fun setTabResult(tabResult: TabSelectListener) {
        this.tabResult = tabResult
    }

    init {
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = Color.WHITE
        paint.typeface = FontUtil.getTypeface(context)
        paint.textAlign = Paint.Align.CENTER

        setBackgroundResource(R.drawable.bg_layout_tab)
        selectedTab = TelephonyUtils.getContactsRepo(context).prefs.getInt("tab_show", 2)
        setOnClickListener(ClickListener(this, 18))

    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        touchX = event?.x ?: 0f
        // Keeps touchX at least w67 from each edge: at width 580, a touch at x 10 becomes 67 and
        // one at 575 becomes 513. A null event counts as x 0 and so becomes w67.
        val w67 = width.toFloat() * 67 / 580f
        if(touchX < w67 ){
            touchX = w67
        }else if(touchX > width.toFloat() - w67){
            touchX = width.toFloat() - w67
        }

        return super.dispatchTouchEvent(event)
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val w67 = width.toFloat() * 67 / 580f
        val w111 = width.toFloat() * 111 / 580f
        val w53 = width.toFloat() * 53 / 580f
        val w78 = width.toFloat() * 78 / 580f
        val w36 = width.toFloat() * 36 / 580f
        val w16 = width.toFloat() * 16 / 580f
        val w6 = width.toFloat() * 6 / 580f
        val w122 = width.toFloat() * 122 / 580f
        val w81 = width.toFloat() * 81 / 580f

        if (indicatorX == -1f) {
            // At width 580 with tab 2 selected, 2 × 111 + 67 = 289, which gives a pill from 228 to
            // 350 with fully rounded ends.
            indicatorX = selectedTab * w111 + w67
        }
        paint.setShadowLayer(width * 3 / 580f, 0f, 0f, Color.parseColor("#90aaaaaa"))
        paint.color = context.getColor(R.color.c_run_tab)
        // Alpha must follow the color assignment, because setting a color also replaces alpha.
        paint.alpha = 190
        canvas.drawRoundRect(
            indicatorX - w122 / 2,
            w6,
            indicatorX + w122 / 2,
            w6 + w81,
            w81 / 2,
            w81 / 2,
            paint
        )
        // Cleared so the icons and labels are drawn without the pill's shadow.
        paint.clearShadowLayer()
        for (i in 0..4) {
            if (i == selectedTab) {
                paint.color = context.getColor(R.color.color_blue)
            } else {
                paint.color = context.getColor(R.color.color_content)
            }

            val tab: String
            val icon: String

            when (i) {
                0 -> {
                    tab = context.getString(R.string.favorites)
                    icon = "\udbc0\udec3"
                }

                1 -> {
                    tab = context.getString(R.string.recents)
                    icon = "\udbc1\udc2c"
                }

                2 -> {
                    tab = context.getString(R.string.contacts)
                    icon = "\udbc0\ude6e"
                }

                3 -> {
                    tab = context.getString(R.string.keypad)
                    icon = "\udbc0\uddf9"
                }

                else -> {
                    tab = context.getString(R.string.setting)
                    icon = "\udbc2\udccc"
                }
            }

            // Text is center-aligned, so tabPosition is each tab's center: 67, 178, 289, 400 and
            // 511 at width 580.
            val tabPosition = w67 + w111 * i
            paint.textSize = w36
            canvas.drawText(icon, tabPosition, w53, paint)
            paint.textSize = w16
            canvas.drawText(tab, tabPosition, w78, paint)
        }

    }

    companion object{
        const val DEFAULT_TAB: Int = 0

    }

}
