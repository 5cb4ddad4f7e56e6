/*
 * Holds a premium screen's views: an icon, two TextViews, a container, three LayoutPrice rows and
 * three ViewItem labels. The constructor stores its arguments, and getRoot returns root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fensanor.contact.icontact.ui.premium.view.LayoutPrice;
import com.fensanor.contact.icontact.ui.premium.view.ViewItem;

public final class PremiumBinding implements binding.RootBinding {
    public final ConstraintLayout root;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final LayoutPrice priceOne;

    @NonNull
    public final LayoutPrice priceTwo;
    @NonNull
    public final ViewItem itemTwo;
    @NonNull
    public final LayoutPrice priceThree;
    @NonNull
    public final ViewItem itemThree;
    @NonNull
    public final ViewItem itemOne;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView subtitle;

    /**
     * ViewItem and LayoutPrice arguments alternate, so the position of each argument, not its
     * name, decides which field the view lands in.
     */
    public PremiumBinding(@NonNull ConstraintLayout rootview, @NonNull ImageView icon, @NonNull TextView title, @NonNull TextView subtitle, @NonNull ConstraintLayout mainLayout, @NonNull LayoutPrice priceMonth, @NonNull ViewItem priceNameMonth, @NonNull ViewItem priceSubName, @NonNull LayoutPrice priceYear, @NonNull ViewItem priceNameYear, @NonNull LayoutPrice priceLifeTime) {
        this.root = rootview;
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
        this.container = mainLayout;
        // priceOne, priceTwo and priceThree take priceMonth, priceYear and priceLifeTime, in that
        // order.
        this.priceOne = priceMonth;
        // itemOne takes priceNameMonth, itemTwo takes priceSubName and itemThree takes
        // priceNameYear; no item is taken from a lifetime argument.
        this.itemOne = priceNameMonth;
        this.itemTwo = priceSubName;
        this.priceTwo = priceYear;
        this.itemThree = priceNameYear;
        this.priceThree = priceLifeTime;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
