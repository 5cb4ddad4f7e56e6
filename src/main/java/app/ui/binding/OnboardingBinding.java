/*
 * Holds the eight views of one onboarding page as public final fields, set once by the constructor
 * and never reassigned; callers read them directly, and getRoot returns the outer
 * ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fensanor.contact.icontact.admob.admob.NativeView;

/**
 * Views of one onboarding page (fragment_ob), in the order OnboardingFragment looks them up.
 */
public final class OnboardingBinding implements binding.RootBinding {
    @NonNull public final ConstraintLayout root;
    @NonNull public final ImageView imgIntro;
    @NonNull public final ImageView imgSwipe;
    @NonNull public final NativeView nativeView;
    @NonNull public final TextView txtDescription;
    @NonNull public final TextView txtNext;
    @NonNull public final TextView txtPrevious;
    @NonNull public final TextView txtTitle;

    /**
     * Each argument is stored in the field of the same name, with no lookup or check here, so the
     * caller must find all eight views first. After root, the arguments run in alphabetical order,
     * so an added view shifts the position of every later argument.
     */
    public OnboardingBinding(@NonNull ConstraintLayout root, @NonNull ImageView imgIntro, @NonNull ImageView imgSwipe,
            @NonNull NativeView nativeView, @NonNull TextView txtDescription, @NonNull TextView txtNext,
            @NonNull TextView txtPrevious, @NonNull TextView txtTitle) {
        this.root = root;
        this.imgIntro = imgIntro;
        this.imgSwipe = imgSwipe;
        this.nativeView = nativeView;
        this.txtDescription = txtDescription;
        this.txtNext = txtNext;
        this.txtPrevious = txtPrevious;
        this.txtTitle = txtTitle;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
