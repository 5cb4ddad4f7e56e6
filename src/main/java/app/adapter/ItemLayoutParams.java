package app.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The favorites list's drag rule: while {@link #enabled} (edit mode), a long-pressed row can be
 * dragged up or down, and the adapter's list follows the drag. The order is saved on Done (or
 * before a delete).
 */
public final class ItemLayoutParams extends ItemTouchHelper.Callback {
    /**
     * Plain mutable field; false until code sets it.
     */
    public boolean selected;

    /** Rows can be dragged only while this is true. */
    public boolean enabled;

    /** Where the row being dragged started, or -1 while none is. */
    public int position;

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        if (!enabled || !(viewHolder instanceof FavoriteViewHolder)) return 0;
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        FavoritesAdapter adapter = (FavoritesAdapter) recyclerView.getAdapter();
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        if (adapter == null || from < 0 || to < 0) return false;
        // ItemTouchHelper may move a row past several at once: the row is taken out and put back at
        // the target, the others shift, as notifyItemMoved tells the list.
        adapter.getFavorites().add(to, adapter.getFavorites().remove(from));
        adapter.notifyItemMoved(from, to);
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        selected = actionState == ItemTouchHelper.ACTION_STATE_DRAG;
        position = viewHolder != null && selected ? viewHolder.getAdapterPosition() : -1;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
