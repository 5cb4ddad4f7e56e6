/*
 * Serves as a single binding type for seven different layouts. Each constructor stores its views
 * in the same eight Object fields and records which layout it came from as a variant code from 0
 * to 6; the no-argument constructor sets 7 and stores nothing. Because a field holds a different
 * class in each variant, a caller must know the variant before casting it. getRoot uses the code
 * to pick and cast the root view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.fensanor.contact.icontact.admob.admob.BannerManager;
import com.fensanor.contact.icontact.admob.admob.NativeView;
import com.fensanor.contact.icontact.custom.LayoutItemPhoneNumber;
import com.fensanor.contact.icontact.custom.LayoutItemSearch;
import com.fensanor.contact.icontact.custom.MenuTab;
import com.fensanor.contact.icontact.custom.MyEditText;
import com.fensanor.contact.icontact.custom.MyText;
import com.fensanor.contact.icontact.custom.ViewAvatar;

public final class VariantBinding implements binding.RootBinding {
    /**
     * Usually holds the root, but in variant 1 it holds the inner ConstraintLayout while primary
     * holds the root.
     */
    public Object container;
    public Object primary;
    /**
     * Its type depends on the variant: a BannerManager in 0, 1 and 2, a MyText in 6, a TextView in
     * 4, a LinearLayout in 3 and a LayoutItemSearch in 5.
     */
    public Object banner;
    public Object secondary;
    public Object content;
    public Object extra;
    public Object title;
    public Object footer;

    /**
     * Set once by each constructor and read within this class only by getRoot.
     */
    public final int variant;

    /**
     * Variant 6: title is nameContact, footer is categoryText, banner is typeText and secondary is
     * the divider.
     */
    public VariantBinding(
            @NonNull ConstraintLayout rootview,
            @NonNull ViewAvatar cardview,
            @NonNull ImageView avatar,
            @NonNull ImageView avatarShape,
            @NonNull ImageView iconInfo,
            @NonNull MyText nameContact,
            @NonNull MyText categoryText,
            @NonNull MyText typeText,
            @NonNull View divider,
            @NonNull ConstraintLayout callLayout
    ) {
        variant = 6;

        this.container = rootview;
        this.primary = cardview;
        this.content = avatarShape;
        this.extra = iconInfo;
        this.title = nameContact;
        this.footer = categoryText;
        this.banner = typeText;
        this.secondary = divider;
    }

    /**
     * Variant 0: banner holds the BannerManager, secondary the MyEditText, content and extra the
     * two ImageViews, and title tvSave.
     */
    public VariantBinding(
            @NonNull ConstraintLayout rootview,
            @NonNull ViewAvatar cardview,
            @NonNull BannerManager banner,
            @NonNull MyEditText etContent,
            @NonNull ImageView ivBack,
            @NonNull ImageView ivCheck,
            @NonNull MyText tvSave,
            @NonNull MyText tvName
    ) {
        variant = 0;

        this.container = rootview;
        this.primary = cardview;
        this.banner = banner;
        this.secondary = etContent;
        this.content = ivBack;
        this.extra = ivCheck;
        this.title = tvSave;
        this.footer = tvName;
    }

    /**
     * Variant 2 is the only one whose root is a MotionLayout; footer holds the ViewPager2 and
     * secondary the TabLayout.
     */
    public VariantBinding(
            @NonNull MotionLayout rootview,
            @NonNull Group group,
            @NonNull ImageView ivLeft,
            @NonNull ImageView ivRight,
            @NonNull TabLayout tab,
            @NonNull MyText title,
            @NonNull BannerManager banner,
            @NonNull ViewPager2 vpPermission
    ) {
        variant = 2;

        this.container = rootview;
        this.primary = group;
        this.content = ivLeft;
        this.extra = ivRight;
        this.secondary = tab;
        this.title = title;
        this.banner = banner;
        this.footer = vpPermission;
    }

    /**
     * Variant 4: primary holds the NativeView, content takes the ImageView argument named banner,
     * and the banner field takes tbDesAd.
     */
    public VariantBinding(
            @NonNull ConstraintLayout rootview,
            @NonNull ImageView banner,
            @NonNull ImageView ivTelephone,
            @NonNull NativeView nativeAdView,
            @NonNull TextView tbDesAd,
            @NonNull TextView tvCallScreen,
            @NonNull TextView tvNameContact,
            @NonNull TextView togglePhone
    ) {
        variant = 4;

        this.container = rootview;
        this.content = banner;
        this.extra = ivTelephone;
        this.primary = nativeAdView;
        this.banner = tbDesAd;
        this.secondary = tvCallScreen;
        this.title = tvNameContact;
        this.footer = togglePhone;
    }

    /**
     * Variant 3: secondary, content and footer take the three LayoutItemPhoneNumber rows, while
     * primary, banner and extra take the three LinearLayouts.
     */
    public VariantBinding(
            @NonNull ConstraintLayout rootview,
            @NonNull LinearLayout groupEditWhenCall,
            @NonNull LinearLayout llCall,
            @NonNull MyText title,
            @NonNull LayoutItemPhoneNumber item2,
            @NonNull LayoutItemPhoneNumber item3,
            @NonNull LinearLayout llTime,
            @NonNull LayoutItemPhoneNumber lastItem
    ) {
        variant = 3;

        this.container = rootview;
        this.primary = groupEditWhenCall;
        this.banner = llCall;
        this.title = title;
        this.secondary = item2;
        this.content = item3;
        this.extra = llTime;
        this.footer = lastItem;
    }

    /**
     * Variant 5: the five LayoutItemSearch rows go to primary, banner, secondary, content and
     * extra in order, and title and footer take the two MyTexts.
     */
    public VariantBinding(
            @NonNull ConstraintLayout rootview,
            @NonNull MyText title,
            @NonNull MyText menuThemes,
            @NonNull LayoutItemSearch firstItem,
            @NonNull LayoutItemSearch secondItem,
            @NonNull LayoutItemSearch thirdItem,
            @NonNull LayoutItemSearch fourthItem,
            @NonNull LayoutItemSearch fifthItem
    ) {
        variant = 5;

        this.container = rootview;
        this.title = title;
        this.footer = menuThemes;
        this.primary = firstItem;
        this.banner = secondItem;
        this.secondary = thirdItem;
        this.content = fourthItem;
        this.extra = fifthItem;
    }

    /**
     * Variant 1: the RelativeLayout root goes to primary and container holds innerLayout, which is
     * why getRoot reads primary for this variant.
     */
    public VariantBinding(
            @NonNull RelativeLayout rootLayout,
            @NonNull BannerManager banner,
            @NonNull RelativeLayout contentLayout,
            @NonNull FrameLayout frameContainer,
            @NonNull ImageView icon,
            @NonNull MenuTab menuTab,
            @NonNull ConstraintLayout innerLayout,
            @NonNull View divider
    ) {
        variant = 1;

        this.primary = rootLayout;
        this.banner = banner;
        this.secondary = contentLayout;
        this.extra = frameContainer;
        this.content = icon;
        this.title = menuTab;
        this.container = innerLayout;
        this.footer = divider;
    }

    /**
     * Variant 7 sets no views, so every Object field stays null.
     */
    public VariantBinding() {
        this.variant = 7;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Variants 0 and 3 to 6 cast container to ConstraintLayout, variant 2 casts it to
        // MotionLayout and variant 1 returns primary. Any other code, including 7, falls to the
        // default branch shared with case 4 and returns container, which is null after the
        // no-argument constructor.
        switch (variant) {
            case 0:
                return (ConstraintLayout) container;
            case 2:
                return (MotionLayout) container;
            case 3:
                return (ConstraintLayout) container;
            case 1:
                return (RelativeLayout) primary;
            default:
            case 4:
                return (ConstraintLayout) container;
            case 5:
                return (ConstraintLayout) container;
            case 6:
                return (ConstraintLayout) container;
        }
    }
}
