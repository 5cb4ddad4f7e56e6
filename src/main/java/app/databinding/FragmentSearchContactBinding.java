/*
 * Holds the already-inflated views of the keypad's "more" screen as final fields, set once by the
 * constructor and never reassigned. Callers reach each view through its field, and getRoot hands
 * back the outer ConstraintLayout that the RootBinding interface asks for.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.fensanor.contact.icontact.custom.LayoutFiveNumber;
import com.fensanor.contact.icontact.custom.LayoutSearch;
import com.fensanor.contact.icontact.custom.MyText;

/**
 * Views of the keypad's "more" screen (fragment_search_contact): cancel, the search field, the
 * empty texts and the two lists of five (by number, by name).
 */
public final class FragmentSearchContactBinding implements binding.RootBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ImageView imCancel;
    @NonNull
    public final LayoutSearch lSearch;
    @NonNull
    public final LinearLayout llContent;
    @NonNull
    public final NestedScrollView sv;
    @NonNull
    public final MyText tvContentEmpty;
    @NonNull
    public final MyText tvTitleEmpty;
    @NonNull
    public final LayoutFiveNumber vName;
    @NonNull
    public final LayoutFiveNumber vPhoneNumber;

    /**
     * The arguments are assigned to fields in the order given, and each is marked NonNull. The two
     * MyText arguments share a type, as do the two LayoutFiveNumber arguments, so passing either
     * pair swapped still compiles but leaves each field on the wrong view.
     */
    public FragmentSearchContactBinding(@NonNull ConstraintLayout root, @NonNull ImageView imCancel,
                                        @NonNull LayoutSearch lSearch, @NonNull LinearLayout llContent,
                                        @NonNull NestedScrollView sv, @NonNull MyText tvContentEmpty,
                                        @NonNull MyText tvTitleEmpty, @NonNull LayoutFiveNumber vName,
                                        @NonNull LayoutFiveNumber vPhoneNumber) {
        this.root = root;
        this.imCancel = imCancel;
        this.lSearch = lSearch;
        this.llContent = llContent;
        this.sv = sv;
        this.tvContentEmpty = tvContentEmpty;
        this.tvTitleEmpty = tvTitleEmpty;
        this.vName = vName;
        this.vPhoneNumber = vPhoneNumber;
    }

    /**
     * Returns the same root view on every call, so callers get the layout's top view.
     */
    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
