package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fensanor.contact.icontact.custom.LayoutItemPhoneNumber;
import com.fensanor.contact.icontact.custom.MyText;

/**
 * Views of dialog_pick_number, under the slot names of VariantBinding's variant 3: primary is the
 * card (ll_pick), banner its rows (ll_run), title Cancel, footer the message row, secondary the
 * call row, content the mail row and extra the list of numbers under the chosen row.
 */
public final class PickNumberBinding implements binding.RootBinding {
    @NonNull public final ConstraintLayout container;
    @NonNull public final LinearLayout primary;
    @NonNull public final LinearLayout banner;
    @NonNull public final MyText title;
    @NonNull public final LayoutItemPhoneNumber secondary;
    @NonNull public final LayoutItemPhoneNumber content;
    @NonNull public final LinearLayout extra;
    @NonNull public final LayoutItemPhoneNumber footer;

    public PickNumberBinding(
            @NonNull ConstraintLayout rootview,
            @NonNull LinearLayout llPick,
            @NonNull LinearLayout llRun,
            @NonNull MyText tvCancel,
            @NonNull LayoutItemPhoneNumber vCall,
            @NonNull LayoutItemPhoneNumber vEmail,
            @NonNull LinearLayout vListNumber,
            @NonNull LayoutItemPhoneNumber vMessage
    ) {
        this.container = rootview;
        this.primary = llPick;
        this.banner = llRun;
        this.title = tvCancel;
        this.secondary = vCall;
        this.content = vEmail;
        this.extra = vListNumber;
        this.footer = vMessage;
    }

    @NonNull
    @Override
    public View getRoot() {
        return container;
    }
}
