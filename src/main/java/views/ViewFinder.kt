package views

import android.view.View
import com.bumptech.glide.e_2

/** androidx.viewbinding's ViewBindings under the name the older overlays use. */
object ViewFinder {
    @JvmStatic
    fun findChildViewById(view: View, id: Int): View? = e_2.g(view, id)
}
