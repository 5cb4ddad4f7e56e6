// Stand-in for the aitsuki SwipeLayout library (not served by any registry): swipe-to-reveal row.
package com.aitsuki.swipe

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * A list row whose content slides left to reveal a menu on its right.
 *
 * The menu is the child whose layout_gravity is end (or right); without one, the last child. The
 * content is the first other child. Closed, the content fills the row and the menu sits just past
 * its right edge; dragging left moves both, so the menu comes in from the right. Released past half
 * the menu's width the row settles open, otherwise closed. A tap on the content of an open row
 * closes it.
 */
class SwipeLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /** State bits: [STATE_OPEN] while the menu is (or is settling) fully shown, [STATE_DRAGGING] while dragged. */
    @JvmField
    var state: Int = 0

    /** The menu being shown, or null while the row is closed. */
    @JvmField
    var activeMenu: View? = null

    /** The right menu child, or null if the row has none. */
    @JvmField
    var rightMenu: View? = null

    private var content: View? = null
    private var swipeFlags = FLAG_RIGHT_MENU
    /** How far the content is moved, from 0 (closed) to minus the menu's width (open). */
    private var offset = 0
    private var animator: ValueAnimator? = null
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var lastX = 0f
    private var tapToClose = false

    /** [FLAG_RIGHT_MENU] lets the row be swiped open; 0 stops swiping, leaving the state as it is. */
    fun setSwipeFlags(flags: Int) {
        swipeFlags = flags
    }

    /** Closes the row with a short slide. */
    fun close() = settle(0)

    /** Opens the row with a short slide. */
    fun open() = settle(-menuWidth())

    /** Closes the row at once, without animation. */
    fun closeImmediately() {
        animator?.cancel()
        moveTo(0)
        finishAt(0)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        findChildren()
        val width = right - left
        val height = bottom - top
        content?.let {
            val x = paddingLeft + offset
            it.layout(x, paddingTop, x + it.measuredWidth, paddingTop + it.measuredHeight)
        }
        rightMenu?.let {
            // The menu starts at the row's right edge and follows the content.
            val x = width - paddingRight + offset
            val y = paddingTop + (height - paddingTop - paddingBottom - it.measuredHeight) / 2
            it.layout(x, y, x + it.measuredWidth, y + it.measuredHeight)
        }
        // A smaller menu after a rebind keeps the offset within reach.
        if (offset < -menuWidth()) closeImmediately()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                lastX = ev.x
                tapToClose = false
                if (animator?.isRunning == true) {
                    animator?.cancel()
                    return startDrag()
                }
                // A touch on the content of an open row belongs to the row: it closes it.
                if (offset != 0 && ev.x < width + offset) {
                    tapToClose = true
                    return true
                }
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = ev.x - downX
                if (canSwipe() && abs(dx) > touchSlop && abs(dx) > abs(ev.y - downY)) {
                    lastX = ev.x
                    return startDrag()
                }
            }
        }
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                lastX = event.x
                return canSwipe() || tapToClose
            }
            MotionEvent.ACTION_MOVE -> {
                if (state and STATE_DRAGGING == 0) {
                    val dx = event.x - downX
                    if (!canSwipe() || abs(dx) <= touchSlop || abs(dx) <= abs(event.y - downY)) return true
                    startDrag()
                }
                moveTo((offset + event.x - lastX).toInt())
                lastX = event.x
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (state and STATE_DRAGGING != 0) {
                    state = state and STATE_DRAGGING.inv()
                    if (offset < -menuWidth() / 2) open() else close()
                } else if (tapToClose) {
                    close()
                }
                tapToClose = false
            }
        }
        return true
    }

    private fun canSwipe(): Boolean = swipeFlags and FLAG_RIGHT_MENU != 0 && menuWidth() > 0

    private fun startDrag(): Boolean {
        state = state or STATE_DRAGGING
        activeMenu = rightMenu
        tapToClose = false
        parent?.requestDisallowInterceptTouchEvent(true)
        return true
    }

    private fun menuWidth(): Int = rightMenu?.measuredWidth ?: 0

    /** Moves content and menu to [target], kept between open and closed. */
    private fun moveTo(target: Int) {
        val next = target.coerceIn(-menuWidth(), 0)
        val delta = next - offset
        if (delta == 0) return
        offset = next
        content?.offsetLeftAndRight(delta)
        rightMenu?.offsetLeftAndRight(delta)
        invalidate()
    }

    private fun settle(target: Int) {
        animator?.cancel()
        // Set at once, so callers see the state the row is heading for.
        finishAt(target)
        if (offset == target) return
        animator = ValueAnimator.ofInt(offset, target).apply {
            duration = SETTLE_MILLIS
            addUpdateListener { moveTo(it.animatedValue as Int) }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    if (animator === animation) animator = null
                }
            })
            start()
        }
    }

    private fun finishAt(target: Int) {
        if (target == 0) {
            state = 0
            activeMenu = null
        } else {
            state = STATE_OPEN
            activeMenu = rightMenu
        }
    }

    private fun findChildren() {
        var menu: View? = null
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val gravity = (child.layoutParams as? LayoutParams)?.gravity ?: continue
            val horizontal = gravity and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK
            if (gravity != LayoutParams.UNSPECIFIED_GRAVITY && (horizontal == Gravity.END || horizontal == Gravity.RIGHT)) menu = child
        }
        if (menu == null && childCount > 1) menu = getChildAt(childCount - 1)
        rightMenu = menu
        content = (0 until childCount).map { getChildAt(it) }.firstOrNull { it !== menu }
    }

    companion object {
        /** Swipe flag: the right menu may be revealed. */
        const val FLAG_RIGHT_MENU = 1

        const val STATE_OPEN = 1
        const val STATE_DRAGGING = 2

        private const val SETTLE_MILLIS = 200L
    }
}
