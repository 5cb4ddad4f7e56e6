/*
 * Shows a fixed list of contact search results, each row drawn by a LayoutItemSearch inflated from
 * item_see_all. The list, query text and expanded flag are set at construction and never change,
 * so new results need a new adapter.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.contact.model.ContactWithDetails
import app.dispatch.ObBinding
import com.fensanor.contact.icontact.R
import com.fensanor.contact.icontact.custom.LayoutItemSearch

class SearchAdapter(
    val contacts: List<ContactWithDetails>,
    val expanded: Boolean,
    val searchText: String,
    val searchResult: ObBinding,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int = contacts.size

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        val h = holder as SearchViewHolder
        val item = contacts[position]
        val searchView = h.searchView
        val f = searchResult
        // A collapsed list hides each row's status; an expanded one leaves the view as it is.
        if (!expanded) searchView.hideStatus()
        val flag = LayoutItemSearch.defaultFlag

        // Each row gets the query text and the shared ObBinding that receives its results.
        searchView.bind(item, searchText, true)
        searchView.setItemSearchResult(f)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        val itemView = inflater.inflate(R.layout.item_see_all, parent, false) as LayoutItemSearch
        return SearchViewHolder(itemView)
    }
}
