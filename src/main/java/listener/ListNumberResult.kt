package listener

import com.fensanor.contact.icontact.item.ItemNumber

/** Told when a LayoutListNumber closes: its mode (1 message, 2 call, 3 mail) and the picked entry, or null. */
fun interface ListNumberResult {
    fun onNumberSelected(mode: Int, number: ItemNumber?)
}
