package app.adapter;

import androidx.recyclerview.widget.f0_2;

public final class ItemLayoutParams extends f0_2 {
    /**
     * Plain mutable field; false until code sets it.
     */
    public boolean selected;
}
