package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.fensanor.contact.icontact.R;
import com.fensanor.contact.icontact.admob.admob.BannerManager;
import com.fensanor.contact.icontact.custom.MenuTab;

/**
 * Views of activity_main, under the slot names of VariantBinding's variant 1: primary is the root,
 * secondary the layer that popups are added to, extra the fragment container, content the
 * wallpaper behind the screens, title the tab bar and footer the bar's container with the banner.
 */
public final class ActivityMainBinding implements binding.RootBinding {
    @NonNull public final RelativeLayout primary;
    @NonNull public final ImageView content;
    @NonNull public final FrameLayout extra;
    @NonNull public final LinearLayout footer;
    @NonNull public final MenuTab title;
    @NonNull public final BannerManager banner;
    @NonNull public final RelativeLayout secondary;

    private ActivityMainBinding(@NonNull View root) {
        primary = (RelativeLayout) root;
        content = root.findViewById(R.id.im_background);
        extra = root.findViewById(R.id.frame);
        footer = root.findViewById(R.id.footer);
        title = root.findViewById(R.id.menu_tab);
        banner = root.findViewById(R.id.banner);
        secondary = root.findViewById(R.id.l_content);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return new ActivityMainBinding(inflater.inflate(R.layout.activity_main, null, false));
    }

    @NonNull
    @Override
    public View getRoot() {
        return primary;
    }
}
