package com.fensanor.contact.icontact.ui.premium.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** A line of what premium gives; its icon and text come from its layout. */
class ViewItem(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs)
