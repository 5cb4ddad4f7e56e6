/*
 * Holds the views of a screen with a RecyclerView list, a RelativeLayout header, four MyText
 * titles and a blur view. The constructor stores each argument unchanged, and getRoot returns the
 * ConstraintLayout root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mmin18.widget.RealtimeBlurView;
import com.fensanor.contact.icontact.custom.MyText;

public final class HomeBinding implements binding.RootBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final ImageView avatar;
    @NonNull
    public final RelativeLayout header;
    @NonNull
    public final MyText titleOne;
    @NonNull
    public final MyText titleFour;
    @NonNull
    public final MyText titleThree;
    @NonNull
    public final MyText titleTwo;
    @NonNull
    public final RealtimeBlurView blur;
    @NonNull
    public final ImageView background;
    /** The favorites tab's names: titleSmall is titleFour (the count), stateTitle titleOne (Edit). */
    @NonNull
    public final MyText titleSmall;
    @NonNull
    public final MyText stateTitle;

    /**
     * The four titles arrive in One, Two, Three, Four order after list. Since all four are MyText,
     * a swap at a call site compiles and binds the wrong text.
     */
    public HomeBinding(@NonNull ConstraintLayout root, @NonNull ImageView ivBackground, @NonNull ImageView imAvatar, @NonNull RelativeLayout appToolbar, @NonNull RecyclerView list, @NonNull MyText titleOne, @NonNull MyText titleTwo, @NonNull MyText titleThree, @NonNull MyText titleFour, @NonNull RealtimeBlurView blurView) {
        this.root = root;
        this.background = ivBackground;
        this.avatar = imAvatar;
        this.header = appToolbar;
        this.list = list;
        this.titleOne = titleOne;
        this.titleTwo = titleTwo;
        this.titleThree = titleThree;
        this.titleFour = titleFour;
        this.blur = blurView;
        // titleSmall and stateTitle are the same objects as titleFour and titleOne, so setting
        // text through either name changes one and the same view.
        this.titleSmall = titleFour;
        this.stateTitle = titleOne;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
