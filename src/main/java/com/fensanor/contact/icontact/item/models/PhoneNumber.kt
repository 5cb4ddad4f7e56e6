/*
 * Gson model of one contact entry, used in the shown code for both numbers and emails; callers may
 * omit the last four fields, which default to false, false, 0 and 0.
 */
package com.fensanor.contact.icontact.item.models

import com.google.gson.annotations.SerializedName

data class PhoneNumber(
        @SerializedName("value") var value: String,
        @SerializedName("type") var type: Int,
        @SerializedName("label") var label: String,
        @SerializedName("normalizedNumber") var normalizedNumber: String,
        @SerializedName("isPrimary") var isPrimary: Boolean = false,
        @SerializedName("isEmail") var isEmail: Boolean = false,
        @SerializedName("far") var far: Int = 0,
        @SerializedName("pos") var pos: Int = 0) {

}
