/*
 * Holds the root, image, text and nested RecyclerView of one row layout, plus an int viewType
 * supplied by the caller.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fensanor.contact.icontact.custom.MyText;

public final class ContactRowBinding implements binding.RootBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final MyText textView;

    public final int viewType;
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * recyclerview comes before textview in the arguments, unlike the order of the fields.
     */
    public ContactRowBinding(
            @NonNull ConstraintLayout rootlayout,
            @NonNull ImageView imageview,
            @NonNull RecyclerView recyclerview,
            @NonNull MyText textview,
            int viewType) {
        this.viewType = viewType;
        this.rootLayout = rootlayout;
        this.imageView = imageview;
        this.recyclerView = recyclerview;
        this.textView = textview;
    }

    @NonNull
    @Override
    public View getRoot() {
        // viewType is read only here, and the switch has just a default branch, so every value, 0
        // or otherwise, returns rootLayout.
        switch (viewType) {
            default:
                return rootLayout;
        }
    }
}
