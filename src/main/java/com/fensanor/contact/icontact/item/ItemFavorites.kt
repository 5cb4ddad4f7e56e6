/*
 * Gson model of one favorite: an id, an optional photo string, a name and a single PhoneNumber.
 */
package com.fensanor.contact.icontact.item

import com.fensanor.contact.icontact.item.models.PhoneNumber
import com.google.gson.annotations.SerializedName

data class ItemFavorites(
        @SerializedName("id") var id: Int,
        @SerializedName("photo") val photo: String?,
        @SerializedName("name") val name: String,
        @SerializedName("phoneNumber") val phoneNumber: PhoneNumber
)
