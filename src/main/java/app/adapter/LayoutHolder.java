package app.adapter;

import androidx.constraintlayout.widget.ConstraintLayout;
import app.ui.item.ItemViews;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The cast in the constructor throws ClassCastException unless binding.root is a ConstraintLayout.
 */
public final class LayoutHolder extends RecyclerView.ViewHolder {
    public final ItemViews binding;

    public LayoutHolder(ItemViews binding) {
        super((ConstraintLayout) binding.root);
        this.binding = binding;
    }
}
