/*
 * Shows a contact's avatar in one of three ways, chosen by `loadAvatar`: a circle-cropped photo, a
 * placeholder background with one or two initials, or a no-contact icon. `loadAvatar` decides
 * which state applies and sets `initials`; `onDraw` then paints those initials over the image only
 * when they are non-null.
 */
package com.fensanor.contact.icontact.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.fensanor.contact.icontact.R
import util.FontUtil

class ViewAvatar @JvmOverloads constructor(context: Context, attrs: AttributeSet) : AppCompatImageView(context, attrs, 0)  {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        typeface = FontUtil.getSource(context)
        textAlign = Paint.Align.CENTER
    }

    private var initials: String? = null

    fun loadAvatar(imageUri: String?, name: String?) {
        // A photo URI wins over the name, and `initials` is cleared so that `onDraw` paints no
        // letters over the loaded photo.
        if (!imageUri.isNullOrEmpty()) {
            initials = null
            try {
                Glide.with(context).load(imageUri)
                    .apply(RequestOptions().transform(CircleCrop()))
                    .placeholder(R.drawable.ic_no_contact).into(this)
            } catch (e: IllegalArgumentException) { }

            return
        }

        if (!name.isNullOrEmpty()) {
            setImageResource(R.drawable.bg_no_contact)
            initials = name.substring(0, 1)

            // The second initial is the character after the first space, and only when that space
            // is not the last character: "Ana Lopez" gives "AL", but "Ana " gives just "A".
            if (name.contains(" ") && name.indexOf(" ") < name.length - 1) {
                initials += name.substring(name.indexOf(" ") + 1, name.indexOf(" ") + 2)
            }
            invalidate()
            return
        }

        initials = null
        setImageResource(R.drawable.ic_no_contact)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        initials?.let {
            // The text size scales with the view, so a width of 110 px gives letters of 50 px.
            paint.textSize = width / 2.2f
            // The baseline is pushed down by a third of the text size so the capitals sit roughly
            // centred vertically.
            canvas.drawText(
                it.uppercase(),
                width / 2f,
                height / 2f + (paint.textSize / 3),
                paint
            )
        }
    }
}
