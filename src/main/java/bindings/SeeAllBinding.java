/*
 * Holds the views of one See all screen as final fields, each handed in already looked up; getRoot
 * gives back the same root the constructor received, as RootBinding asks.
 */
package bindings;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fensanor.contact.icontact.custom.MyText;
import com.github.mmin18.widget.RealtimeBlurView;

/**
 * Views of See all (fragment_see_all): back, the header with its text over a blur, and the list.
 */
public final class SeeAllBinding implements binding.RootBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ImageView back;
    @NonNull
    public final ConstraintLayout topLayout;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final MyText text;
    @NonNull
    public final RealtimeBlurView blur;

    /**
     * Root and lTop are both ConstraintLayouts, so swapping them still compiles; the annotations
     * only mark non-null, and nothing here checks it.
     */
    public SeeAllBinding(@NonNull ConstraintLayout root, @NonNull ImageView imBack, @NonNull ConstraintLayout lTop,
                         @NonNull RecyclerView rvContact, @NonNull MyText tvTitle, @NonNull RealtimeBlurView viewBlur) {
        this.root = root;
        this.back = imBack;
        this.topLayout = lTop;
        this.list = rvContact;
        this.text = tvTitle;
        this.blur = viewBlur;
    }

    @NonNull
    @Override
    public View getRoot() {
        // The whole screen, not the header held in topLayout.
        return root;
    }
}
