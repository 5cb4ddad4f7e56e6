package adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fensanor.contact.icontact.R
import com.fensanor.contact.icontact.custom.ViewAvatar
import model.Contact

/** LayoutPickContact's list: the contacts (item_contact rows) that match the search; a tap goes to [onPick]. */
class ContactAdapter(private val onPick: (Contact) -> Unit) : RecyclerView.Adapter<ContactAdapter.Holder>() {
    private val all = ArrayList<Contact>()
    private val shown = ArrayList<Contact>()

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val avatar: ViewAvatar = view.findViewById(R.id.v_avatar)
        val name: android.widget.TextView = view.findViewById(R.id.tv_name)
    }

    /** Lists [list], all of it. */
    @SuppressLint("NotifyDataSetChanged")
    fun updateData(list: ArrayList<Contact>) {
        all.clear()
        all.addAll(list)
        filter("")
    }

    /** Lists the contacts whose name or a number contains [query]. */
    @SuppressLint("NotifyDataSetChanged")
    fun filter(query: String) {
        shown.clear()
        all.filterTo(shown) { c -> c.name.contains(query, true) || c.numbers.any { it.value.contains(query) } }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = shown.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_contact, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val contact = shown[position]
        holder.name.text = contact.name
        holder.avatar.loadAvatar(null, contact.name)
        holder.itemView.setOnClickListener { onPick(contact) }
    }
}
