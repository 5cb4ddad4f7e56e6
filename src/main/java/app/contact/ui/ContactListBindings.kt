package app.contact.ui

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.fensanor.contact.icontact.custom.LayoutSearch
import com.fensanor.contact.icontact.custom.MyText
import com.fensanor.contact.icontact.custom.ViewAlphabet
import com.github.mmin18.widget.RealtimeBlurView

/**
 * Builds fragment_contact's binding from its views as ContactFragment names them: [title] is
 * tv_title and [empty] tv_empty.
 */
fun ContactListBinding(
    root: ConstraintLayout,
    imAdd: ImageView,
    header: ConstraintLayout,
    list: RecyclerView,
    empty: MyText,
    title: MyText,
    alphabet: ViewAlphabet,
    search: LayoutSearch,
    blur: RealtimeBlurView,
): app.ui.binding.ContactListBinding =
    app.ui.binding.ContactListBinding(root, imAdd, header, list, title, empty, alphabet, search, blur)
