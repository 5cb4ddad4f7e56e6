package app.contact.data

import android.database.Cursor
import android.provider.BlockedNumberContract.BlockedNumbers
import android.telephony.PhoneNumberUtils
import model.BlockedNumber
import telephony.NumberUtils.last9Digits

/** Reads one row of the system block list into [list]. */
class BlockedListCollector(private val list: ArrayList<BlockedNumber>) : (Cursor) -> Unit {
    override fun invoke(cursor: Cursor) {
        val id = cursor.getLong(cursor.getColumnIndexOrThrow(BlockedNumbers.COLUMN_ID))
        val number = cursor.getString(cursor.getColumnIndexOrThrow(BlockedNumbers.COLUMN_ORIGINAL_NUMBER)) ?: return
        val e164 = cursor.getString(cursor.getColumnIndexOrThrow(BlockedNumbers.COLUMN_E164_NUMBER))
        val toCompare = (e164 ?: PhoneNumberUtils.normalizeNumber(number)).last9Digits()
        list.add(BlockedNumber(id, number, toCompare))
    }
}
