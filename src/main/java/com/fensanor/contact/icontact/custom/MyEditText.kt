package com.fensanor.contact.icontact.custom

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import util.FontUtil

/**
 * The app's edit field, in the app font.
 */
class MyEditText(context: Context, attributeSet: AttributeSet?) : AppCompatEditText(context, attributeSet) {
    init {
        typeface = FontUtil.getSource(context)
    }
}
