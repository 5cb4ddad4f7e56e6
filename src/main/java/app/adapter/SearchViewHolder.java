/*
 * Wraps a LayoutItemSearch as a list row, so the same view is both the holder's itemView and its
 * searchView.
 */
package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.fensanor.contact.icontact.custom.LayoutItemSearch;

public final class SearchViewHolder extends RecyclerView.ViewHolder {
    public final LayoutItemSearch searchView;

    public SearchViewHolder(LayoutItemSearch layoutItemSearch) {
        super(layoutItemSearch);
        this.searchView = layoutItemSearch;
    }
}
