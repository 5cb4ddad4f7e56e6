package app.adapter;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.c1_2;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The cast in the constructor throws ClassCastException unless binding.b is a ConstraintLayout.
 */
public final class LayoutHolder extends RecyclerView.ViewHolder {
    public final c1_2 binding;

    public LayoutHolder(c1_2 binding) {
        super((ConstraintLayout) binding.b);
        this.binding = binding;
    }
}
