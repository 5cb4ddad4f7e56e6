package app.adapter;

import androidx.constraintlayout.widget.ConstraintLayout;
import app.ui.item.ItemViews;
import androidx.recyclerview.widget.w1_2;

/**
 * The cast in the constructor throws ClassCastException unless binding.root is a ConstraintLayout.
 */
public final class LayoutHolder extends w1_2 {
    public final ItemViews binding;

    public LayoutHolder(ItemViews binding) {
        super((ConstraintLayout) binding.root);
        this.binding = binding;
    }
}
