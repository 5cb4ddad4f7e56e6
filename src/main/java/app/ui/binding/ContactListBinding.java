/*
 * Holds the views of a contact list screen, each stored straight from a constructor argument with
 * no lookup or checks; getRoot returns the ConstraintLayout root. The class has eleven fields but
 * only nine arguments, since two arguments are each kept under two names.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mmin18.widget.RealtimeBlurView;
import com.fensanor.contact.icontact.custom.LayoutSearch;
import com.fensanor.contact.icontact.custom.MyText;
import com.fensanor.contact.icontact.custom.ViewAlphabet;

public final class ContactListBinding implements binding.RootBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ImageView background;
    @NonNull
    public final ConstraintLayout header;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final ViewAlphabet alphabet;
    @NonNull
    public final LayoutSearch search;
    @NonNull
    public final MyText title;
    @NonNull
    public final RealtimeBlurView blur;
    @NonNull
    public final MyText subtitle;
    /** The add button (im_add), also held as background. */
    @NonNull
    public final ImageView imAdd;
    /** The text shown when there are no contacts (tv_empty), also held as subtitle. */
    @NonNull
    public final MyText empty;

    /**
     * Argument order differs from field order (title and tvContactCount come before
     * alphabetSection), so callers must follow this signature. The two MyText arguments share a
     * type, so swapping them would still compile.
     */
    public ContactListBinding(@NonNull ConstraintLayout rootview, @NonNull ImageView ivBackground, @NonNull ConstraintLayout headerLayout, @NonNull RecyclerView recyclerView, @NonNull MyText title, @NonNull MyText tvContactCount, @NonNull ViewAlphabet alphabetSection, @NonNull LayoutSearch searchBar, @NonNull RealtimeBlurView blurView) {
        this.root = rootview;
        this.background = ivBackground;
        this.header = headerLayout;
        this.list = recyclerView;
        this.title = title;
        this.subtitle = tvContactCount;
        this.alphabet = alphabetSection;
        this.search = searchBar;
        this.blur = blurView;
        // Because these fields are the same objects, any change made through imAdd, such as its
        // visibility, also shows through background, and the same holds for empty and subtitle.
        this.imAdd = ivBackground;
        this.empty = tvContactCount;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
