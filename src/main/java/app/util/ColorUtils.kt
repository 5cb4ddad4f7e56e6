package app.util

import android.graphics.Color
import android.graphics.drawable.GradientDrawable

/** Colour fills of the contact details screen. */
object ColorUtils {
    /** [color] with its alpha set to [alpha] (0 to 1): the details screen's see-through fills. */
    @JvmStatic
    fun withAlpha(color: Int, alpha: Float): Int =
        Color.argb((alpha * 255).toInt(), Color.red(color), Color.green(color), Color.blue(color))

    /** A solid fill of [color]: an oval when [oval], else a rectangle with corners of [radius] px. */
    @JvmStatic
    fun solidFill(radius: Float, color: Int, oval: Boolean): GradientDrawable =
        GradientDrawable().apply {
            if (oval) shape = GradientDrawable.OVAL else cornerRadius = radius
            setColor(color)
        }
}
