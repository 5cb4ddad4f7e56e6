/*
 * A text view that applies the app's typeface from FontUtil at construction and otherwise behaves
 * as an AppCompatTextView.
 */
package com.fensanor.contact.icontact.custom

import android.content.Context
import android.util.AttributeSet
import util.FontUtil
import androidx.appcompat.widget.AppCompatTextView

class TextOS(context: Context, attributeSet: AttributeSet?) : AppCompatTextView(context, attributeSet) {
    init{
        typeface = FontUtil.getTypeface(context)
    }
}
