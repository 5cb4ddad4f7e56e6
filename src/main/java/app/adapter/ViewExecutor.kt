package app.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A list row whose whole view, [layout], is what its listeners read. */
open class ViewExecutor(@JvmField val layout: View) : RecyclerView.ViewHolder(layout)
