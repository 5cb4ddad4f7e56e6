package app.adapter;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.c1_2;
import androidx.recyclerview.widget.w1_2;

/**
 * The cast in the constructor throws ClassCastException unless binding.b is a ConstraintLayout.
 */
public final class LayoutHolder extends w1_2 {
    public final c1_2 binding;

    public LayoutHolder(c1_2 binding) {
        super((ConstraintLayout) binding.b);
        this.binding = binding;
    }
}
