package androidx.recyclerview.widget

import android.view.View

/** R8's name for RecyclerView.ViewHolder; extends it. */
abstract class w1_2(itemView: View) : RecyclerView.ViewHolder(itemView)
