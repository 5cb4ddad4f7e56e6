/*
 * Holds a settings screen's views: an icon, a LinearLayout list, a native ad view and twelve
 * LayoutItemSetting rows, each field set from the argument of the same name. getRoot returns the
 * ConstraintLayout root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fensanor.contact.icontact.admob.admob.NativeView;
import com.fensanor.contact.icontact.custom.LayoutItemSetting;

public final class SettingsBinding implements binding.RootBinding {
    public final ConstraintLayout root;
    /**
     * nativeAd holds the NativeView passed third, after icon and settingsList.
     */
    @NonNull
    public final NativeView nativeAd;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final LayoutItemSetting itemOne;
    @NonNull
    public final LayoutItemSetting itemTwo;
    @NonNull
    public final LayoutItemSetting itemSix;
    @NonNull
    public final LinearLayout settingsList;
    @NonNull
    public final LayoutItemSetting itemThree;
    @NonNull
    public final LayoutItemSetting itemFive;
    @NonNull
    public final LayoutItemSetting itemTen;
    @NonNull
    public final LayoutItemSetting itemSeven;
    @NonNull
    public final LayoutItemSetting itemFour;
    @NonNull
    public final LayoutItemSetting itemEleven;
    @NonNull
    public final LayoutItemSetting itemNine;
    @NonNull
    public final LayoutItemSetting itemEight;
    @NonNull
    public final LayoutItemSetting itemTwelve;

    /**
     * After icon, settingsList and nativeAd, the twelve items come in numeric order from itemOne
     * to itemTwelve. All of them are LayoutItemSetting, so passing them out of order compiles and
     * binds rows to the wrong fields.
     */
    public SettingsBinding(@NonNull ConstraintLayout rootview, @NonNull ImageView icon, @NonNull LinearLayout settingsList, @NonNull NativeView nativeAd, @NonNull LayoutItemSetting itemOne, @NonNull LayoutItemSetting itemTwo, @NonNull LayoutItemSetting itemThree, @NonNull LayoutItemSetting itemFour, @NonNull LayoutItemSetting itemFive, @NonNull LayoutItemSetting itemSix, @NonNull LayoutItemSetting itemSeven, @NonNull LayoutItemSetting itemEight, @NonNull LayoutItemSetting itemNine, @NonNull LayoutItemSetting itemTen, @NonNull LayoutItemSetting itemEleven, @NonNull LayoutItemSetting itemTwelve) {
        this.root = rootview;
        this.icon = icon;
        this.nativeAd = nativeAd;
        this.itemOne = itemOne;
        this.itemTwo = itemTwo;
        // The assignments here run in a different order from the arguments, but each field takes
        // its same-named argument, so reordering these lines changes nothing.
        this.itemSix = itemSix;
        this.settingsList = settingsList;
        this.itemThree = itemThree;
        this.itemFive = itemFive;
        this.itemTen = itemTen;
        this.itemSeven = itemSeven;
        this.itemFour = itemFour;
        this.itemEleven = itemEleven;
        this.itemNine = itemNine;
        this.itemEight = itemEight;
        this.itemTwelve = itemTwelve;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
