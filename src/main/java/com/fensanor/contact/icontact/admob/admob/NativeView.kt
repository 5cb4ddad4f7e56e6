/*
 * Placeholder view that picks one of three shimmer layouts from an XML attribute and adds it as a
 * full-width child. The choice is made once in init and kept in shimmerSize.
 */
package com.fensanor.contact.icontact.admob.admob

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.view.LayoutInflater
import android.util.AttributeSet
import android.widget.FrameLayout
import com.fensanor.contact.icontact.R

@SuppressLint("InflateParams")
class NativeView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    val shimmerSize: Int

    init {
        var tempShimmer = 0
        attrs?.let {
            val ta: TypedArray = context.theme.obtainStyledAttributes(
                    it,
                    R.styleable.NativeView,
                    0, 0
            )
            try {
                // Reads the first attribute of the NativeView styleable; with no attrs,
                // shimmerSize stays 0. A value of 0 gives the big layout, 1 the medium one, and
                // any other value the small one.
                tempShimmer = ta.getInt(0, 0)
            } finally {
                ta.recycle()
            }
        }
        shimmerSize = tempShimmer
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = when (shimmerSize) {
            0 -> inflater.inflate(
                R.layout.shimmer_native_big, null
            )
            1 -> inflater.inflate(
                R.layout.shimmer_native_medium, null
            )
            else -> inflater.inflate(
                R.layout.shimmer_native_small, null
            )
        }
        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

}
