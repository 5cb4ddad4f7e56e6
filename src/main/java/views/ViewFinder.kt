package views

import android.view.View
import app.util.UiUtils

/** androidx.viewbinding's ViewBindings under the name the older overlays use. */
object ViewFinder {
    @JvmStatic
    fun findChildViewById(view: View, id: Int): View? = UiUtils.findChildViewById(view, id)
}
