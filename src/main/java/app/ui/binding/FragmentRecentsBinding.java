package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fensanor.contact.icontact.custom.LayoutMode;
import com.fensanor.contact.icontact.custom.MyText;

/**
 * Views of fragment_recents: a mode switch, a list and a footer with its text.
 */
public final class FragmentRecentsBinding implements binding.RootBinding {
    public final ConstraintLayout root;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final View divider;
    @NonNull
    public final MyText titleText;
    @NonNull
    public final MyText footerText;
    @NonNull
    public final LayoutMode modeSwitch;
    @NonNull
    public final MyText subtitleText;
    @NonNull
    public final ConstraintLayout footer;
    @NonNull
    public final MyText hintText;

    /**
     * description is stored as hintText. The other arguments keep their names, but the field order
     * differs from the argument order, so match by name when editing.
     */
    public FragmentRecentsBinding(@NonNull ConstraintLayout rootview, @NonNull ImageView icon, @NonNull LayoutMode modeSwitch, @NonNull RecyclerView list, @NonNull MyText title, @NonNull MyText subtitle, @NonNull MyText description, @NonNull MyText footerText, @NonNull View divider, @NonNull ConstraintLayout footer) {
        this.root = rootview;
        this.icon = icon;
        this.modeSwitch = modeSwitch;
        this.list = list;
        this.titleText = title;
        this.subtitleText = subtitle;
        this.hintText = description;
        this.footerText = footerText;
        this.divider = divider;
        this.footer = footer;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    // The same views under their layout ids (fragment_recents), as RecentsFragment names them.

    /** im_done: leaves edit mode. */
    @NonNull
    public ImageView getImDone() {
        return icon;
    }

    /** l_mode: the All / Missed switch. */
    @NonNull
    public LayoutMode getLMode() {
        return modeSwitch;
    }

    /** rv_recents: the call-log list. */
    @NonNull
    public RecyclerView getRvRecents() {
        return list;
    }

    /** tv_clear: asks to clear the whole log (edit mode). */
    @NonNull
    public MyText getTvClear() {
        return titleText;
    }

    /** tv_delete: deletes the chosen rows (edit mode). */
    @NonNull
    public MyText getTvDelete() {
        return subtitleText;
    }

    /** tv_edit: enters edit mode. */
    @NonNull
    public MyText getTvEdit() {
        return hintText;
    }

    /** tv_empty: shown when the log is empty. */
    @NonNull
    public MyText getTvEmpty() {
        return footerText;
    }

    /** v_shadow: covers the tab bar in edit mode. */
    @NonNull
    public View getVShadow() {
        return divider;
    }

    /** v_top: the top bar. */
    @NonNull
    public ConstraintLayout getVTop() {
        return footer;
    }
}
