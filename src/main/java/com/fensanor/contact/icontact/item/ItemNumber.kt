package com.fensanor.contact.icontact.item

/** A phone number or email of a contact as the pickers list it. */
data class ItemNumber(val value: String, val type: Int, val label: String, val isEmail: Boolean) {
    val number: String get() = value
}
