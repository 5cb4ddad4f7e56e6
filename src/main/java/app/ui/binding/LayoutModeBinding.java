/*
 * Holds the views of a two-label mode switch as public final fields, set once by the constructor
 * and read directly by callers; getRoot returns root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.fensanor.contact.icontact.custom.MyText;

/**
 * Views of layout_mode (LayoutMode): the tab, its left and right labels and the sliding indicator.
 */
public final class LayoutModeBinding implements binding.RootBinding {
    @NonNull
    public final RelativeLayout root;
    @NonNull
    public final RelativeLayout tab;
    @NonNull
    public final MyText left;
    @NonNull
    public final MyText right;
    @NonNull
    public final View indicator;

    /**
     * Does no lookup or check of its own: each argument goes straight to the field of the same
     * name, so callers must pass views they have already found.
     */
    public LayoutModeBinding(@NonNull RelativeLayout root, @NonNull RelativeLayout tab, @NonNull MyText left, @NonNull MyText right, @NonNull View indicator) {
        this.root = root;
        this.tab = tab;
        this.left = left;
        this.right = right;
        this.indicator = indicator;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
