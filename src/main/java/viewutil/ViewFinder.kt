package viewutil

import android.view.View

/** Finds a descendant of a view by id, as view binding code does. */
object ViewFinder {
    @JvmStatic
    fun findChildViewById(view: View, id: Int): View? = app.util.UiUtils.findChildViewById(view, id)
}
