package model

import com.fensanor.contact.icontact.item.models.PhoneNumber

/** A contact as the older overlays (LayoutPickContact, LayoutChooseFavorites, LayoutBottomNumber) list it. */
data class Contact(
    val name: String,
    val numbers: ArrayList<PhoneNumber>,
    val emails: ArrayList<PhoneNumber>,
)
