/*
 * Holds the views of one suggestion row as final fields, each handed in already looked up; getRoot
 * gives back the row's root, as RootBinding asks.
 */
package bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fensanor.contact.icontact.custom.MyText;

/**
 * Views of the keypad's suggestion row (layout_suggest_contact): the best match's name and number,
 * and the "N more" text with its icon.
 */
public final class SuggestContactBinding implements binding.RootBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ImageView moreIcon;
    @NonNull
    public final LinearLayout nameLayout;
    @NonNull
    public final MyText moreText;
    @NonNull
    public final MyText nameText;
    @NonNull
    public final MyText numberText;
    @NonNull
    public final View divider;

    /**
     * Three parameters are MyText, so tvMore, tvName and tvPhone must come in this order: a swap
     * still compiles and only shows the wrong text in the wrong place.
     */
    public SuggestContactBinding(@NonNull ConstraintLayout root, @NonNull ImageView imPeople, @NonNull LinearLayout llName,
                            @NonNull MyText tvMore, @NonNull MyText tvName, @NonNull MyText tvPhone, @NonNull View vDivider) {
        this.root = root;
        this.moreIcon = imPeople;
        this.nameLayout = llName;
        this.moreText = tvMore;
        this.nameText = tvName;
        this.numberText = tvPhone;
        this.divider = vDivider;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Returns the constructor's root unchanged; the other six fields are reached directly.
        return root;
    }
}
