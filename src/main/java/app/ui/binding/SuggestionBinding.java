/*
 * Holds a suggestion screen's views, including a LayoutPad and a LayoutSuggestContact, with
 * getRoot returning the ConstraintLayout root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fensanor.contact.icontact.custom.LayoutPad;
import com.fensanor.contact.icontact.custom.LayoutSuggestContact;
import com.fensanor.contact.icontact.custom.MyText;

public final class SuggestionBinding implements binding.RootBinding {
    public final ConstraintLayout root;
    @NonNull
    public final MyText title;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final ImageView avatar;
    @NonNull
    public final ImageView badge;
    @NonNull
    public final LayoutPad pad;
    @NonNull
    public final LayoutSuggestContact suggestion;

    /**
     * Fields do not follow the argument names: icon takes avatar, avatar takes backButton, badge
     * takes buttonAdd and title takes contacts. The three ImageViews are matched only by position.
     */
    public SuggestionBinding(@NonNull ConstraintLayout rootview, @NonNull ImageView avatar, @NonNull ImageView backButton, @NonNull ImageView buttonAdd, @NonNull MyText contacts, @NonNull LayoutPad inputDetails, @NonNull LayoutSuggestContact inputLayout) {
        this.root = rootview;
        this.icon = avatar;
        this.avatar = backButton;
        this.badge = buttonAdd;
        this.title = contacts;
        // pad takes inputDetails and suggestion takes inputLayout.
        this.pad = inputDetails;
        this.suggestion = inputLayout;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
