package com.fensanor.contact.icontact.admob.item

import com.google.gson.annotations.SerializedName
import java.util.Random

data class ItemConfig(
    @SerializedName("name") val name: String = "",
    @SerializedName("enable") private val enable: Boolean = false,
    @SerializedName("number") private val number: Int = 50
) {
    // number is the chance, in percent, that the ad is shown
    fun shouldShow(): Boolean {
        // nextInt(100) yields 0..99, so a number of 0 never shows and 100 or more always shows
        // while enabled.
        return enable && Random().nextInt(100) < number
    }
}
