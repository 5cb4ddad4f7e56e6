package callback

import com.fensanor.contact.icontact.item.ItemNumber
import contactdata.ContactInfo

/** Told of the taps on a ViewContact card. */
interface ContactCardListener {
    fun onContactTapped(info: ContactInfo)

    fun onAddressTapped(info: ContactInfo)

    /** A number or mail was picked from the card's list, opened in [mode] (1 message, 2 call, 3 mail). */
    fun onNumberSelect(mode: Int, number: ItemNumber?)
}
