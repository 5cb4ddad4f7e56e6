package app.adapter

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
/* Library-only import (SortedList.BatchedCallback copy): only the wrapped SortedList copy in updateContacts uses it.
import androidx.recyclerview.widget.b2_2
*/
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import com.fensanor.contact.icontact.R
import app.contact.model.ContactWithDetails
import app.contact.dialog.ActionClickListener
import app.dispatch.DispatchRunnable
import app.list.ListUpdater
import result.ContactResultListener
import telephony.NumberUtils
/* Library-only imports: only the wrapped SortedList copy in updateContacts uses them.
import java.util.Arrays
import java.lang.reflect.Array as ReflectArray
*/

/**
 * Rows come from sortedList, while allContacts keeps the full set so that filter can bring back
 * contacts that match again.
 */
class ContactListAdapter(val listener: ContactResultListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ListUpdater<ContactListAdapter> {

    /** The adapter itself counts its rows and takes the change notice after a filter. */
    override val source: ContactListAdapter get() = this
    override val observable: ContactListAdapter get() = this

    /**
     * The last filter text. Null or empty shows names without highlight.
     */
    var query: String? = null
    @Suppress("UNCHECKED_CAST")
    val sortedList = SortedList(ContactWithDetails::class.java as Class<Any>, ContactDiffCallback(this, 0))
    val allContacts = ArrayList<ContactWithDetails>()

    override fun getItemCount(): Int {
        return sortedList.size()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as ContactViewHolder
        val item = sortedList.get(position) as ContactWithDetails
        val query = query
        val listener = listener
        // The avatar gets the photo, or the initials of the display name; the row text uses the
        // display name.
        var name = item.getStructuredName().photoUri
        h.avatar.loadAvatar(name, item.displayName)
        name = item.displayName
        val ctx = h.name
        val i = ctx.context.getColor(R.color.color_content)
        when {
            query.isNullOrEmpty() -> {
                ctx.text = name
                ctx.setTextColor(i)
            }

            // Both sides are compared after stripAccents and ignoring case. A query that does not
            // occur falls through to plain text.
            NumberUtils.stripAccents(name).contains(NumberUtils.stripAccents(query), true) -> {
                // The plain text color drops to alpha 100 of 255, e.g. 0xFF333333 becomes
                // 0x64333333.
                ctx.text = NumberUtils.highlightAll(i, name, NumberUtils.stripAccents(query))
                // Content color with its alpha replaced by 0x64
                ctx.setTextColor(0x64000000 + (0xffffff and i))
            }

            else -> {
                ctx.text = name
                ctx.setTextColor(i)
            }
        }
        // Click and long click both pass the bound contact to listener.
        ctx.setOnClickListener(ActionClickListener(5, listener, item))
        ctx.setOnLongClickListener(ItemLongClickListener(listener, item))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_contact, parent, false)
        return ContactViewHolder(view)
    }

    /**
     * Does nothing while allContacts is empty, and query then keeps its old value. Otherwise it
     * adds each matching contact not yet shown and removes each shown one that no longer matches.
     */
    fun filter(text: String) {
        val list = allContacts
        if (list.isNotEmpty()) {
            query = text
            // True when stripping accents leaves the text unchanged; matches receives this.
            val noAccent = NumberUtils.stripAccents(text) == text
            val d = sortedList
            var changed = false
            d.beginBatchedUpdates()
            // endBatchedUpdates sits in finally, so it always follows beginBatchedUpdates even if a match throws.
            try {
                val iterator = list.iterator()
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    if (item.matches(text, noAccent)) {
                        if ((d.indexOf(item)) != -1)
                            continue
                        d.add(item)
                    } else if ((d.indexOf(item)) != -1) {
                        val index = d.indexOf(item)
                        if (index != -1) {
                            d.removeItemAt(index)
                        }
                    } else continue
                    // Reached only after an add or a removal attempt; contacts already in the
                    // right state skip it.
                    changed = true
                }
            } finally {
                d.endBatchedUpdates()
            }
            // The main-thread post happens only when some contact was added or removed.
            if (changed) {
                Handler(Looper.getMainLooper()).post(DispatchRunnable(this, 16))
            }
        }
    }

    /** Drops a deleted contact from the rows and from the full set that filters read. */
    fun removeContact(contact: ContactWithDetails) {
        allContacts.removeAll { it.contact.id == contact.contact.id }
        val index = sortedList.indexOf(contact)
        if (index != -1) sortedList.removeItemAt(index)
    }

    /**
     * A non-empty search empties the rows and lets filter add back the matches of arr. An empty
     * search rebuilds the rows from arr alone.
     */
    fun updateContacts(search: String, arr: List<ContactWithDetails>) {
        allContacts.apply {
            clear()
            addAll(arr)
            // In the rows' order, which the letter index (ActionHandler kind 4) looks positions up in.
            sortWith { a, b -> a.compareWith(b) }
        }
        if (search.isNotEmpty()) {
            sortedList.clear()
            filter(search)
        } else {
            // Replaces the whole sorted list with the given contacts
            sortedList.run { beginBatchedUpdates(); clear(); addAll(arr); endBatchedUpdates() }
            /* Library copy (RecyclerView SortedList beginBatchedUpdates + clear + addAll + endBatchedUpdates, inlined): replaced by the real SortedList calls above.
            val collection = arr
            val d = sortedList
            d.b()
            val klass = d.i
            d.h()
            val size = d.h
            var i = 0
            if (size != 0) {
                // Clears the old slots so the old objects are no longer held, then reports all
                // size rows as gone.
                Arrays.fill(d.a, 0, size, null)
                d.h = 0
                d.f.c(0, size)
            }
            // Copies arr into a fresh array of the element class taken from d.i, sized to arr.
            val array = (collection as java.util.Collection<*>).toArray(
                ReflectArray.newInstance(klass, collection.size) as Array<Any?>
            )
            d.h()
            // With an empty arr nothing is added, and the list stays empty.
            if (array.size != 0 && array.size >= 1) {
                val count: Int = array.size
                // Sorts the new items and drops duplicates, keeping the last of each
                val j = if (count == 0) 0 else {
                    Arrays.sort(array, d.f)
                    // n marks the first kept item of a run that compares equal, l the next free
                    // slot and m the item read. Example: sorted [A, B, B', C], where B' compares
                    // equal to B and d.f.f(B, B') holds. B' overwrites slot 1, C moves to slot 2,
                    // and j = 3 gives [A, B', C].
                    var n = 0
                    var m = 1
                    var l = 1
                    while (m < array.size) {
                        val obj = array[m]
                        if (d.f.compare(array[n], obj) == 0) {
                            var k = n
                            while (true) {
                                if (k >= l) {
                                    k = -1
                                    break
                                }
                                if (d.f.f(array[k], obj)) {
                                    break
                                }
                                k += 1
                            }
                            if (k != -1) {
                                array[k] = obj
                            } else {
                                if (l != m) {
                                    array[l] = obj
                                }
                                l += 1
                            }
                        } else {
                            if (l != m) {
                                array[l] = obj
                            }
                            n = l
                            l += 1
                        }
                        m += 1
                    }
                    // j is the count of kept items; slots from j on hold stale entries.
                    l
                }
                if (d.h != 0) {
                    val z =
                        d.f is b2_2
                    if (!z) {
                        d.b()
                    }
                    d.b = d.a
                    d.c = 0
                    val n1: Int = d.h
                    d.d = n1
                    d.a = ReflectArray.newInstance(klass, n1 + j + 10) as Array<Any?>
                    d.e = 0
                    while (true) {
                        val n2: Int = d.c
                        val n3: Int = d.d
                        if (n2 >= n3 && i >= j) {
                            break
                        }
                        if (n2 == n3) {
                            val n4 = j - i
                            System.arraycopy(array, i, d.a, d.e, n4)
                            d.e += n4
                            val n5: Int = d.e
                            d.h += n4
                            d.f.b(n5 - n4, n4)
                            break
                        }
                        if (i == j) {
                            val n4 = n3 - n2
                            System.arraycopy(d.b, n2, d.a, d.e, n4)
                            d.e += n4
                            break
                        }
                        val obj2: Any? = d.b[d.c]
                        val obj3: Any? = array[i]
                        val compare = d.f.compare(obj2, obj3)
                        if (compare > 0) {
                            d.a[d.e] = obj3
                            d.h++
                            i++
                            d.e++
                            d.f.b(d.e - 1, 1)
                        } else if (compare == 0 && d.f.f(obj2, obj3)) {
                            d.a[d.e] = obj3
                            d.e++
                            i++
                            d.c++
                            if (!d.f.e(obj2, obj3)) {
                                val callback = d.f
                                callback.d(d.e - 1, 1, callback.g(obj2, obj3))
                            }
                        } else {
                            d.a[d.e] = obj2
                            d.e++
                            d.c++
                        }
                    }
                    d.b = null
                    if (!z) {
                        d.c()
                    }
                } else {
                    // The array is used as is; only its first j slots count as rows.
                    d.a = array
                    d.h = j
                    d.f.b(0, j)
                }
            }
            // Pairs with the d.b() call made before the old rows were cleared.
            d.c()
            */
        }
    }
}
