package com.fensanor.contact.icontact.ui

import android.content.Context
import android.database.Cursor
import android.os.Bundle
import android.provider.CallLog
import android.telephony.PhoneNumberUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.HistoryAdapter
import app.call.model.CallRecord
import com.fensanor.contact.icontact.BaseActivity
import com.fensanor.contact.icontact.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import telephony.TelephonyUtils

/**
 * Every call with a contact's numbers (extra "data_number", a String array), newest first, under
 * the title given as extra "phone" (the contact's name or the number). Opened from the details
 * screen's All history.
 */
class AllHistoryActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_history)
        val numbers = intent.getStringArrayExtra("data_number").orEmpty().toList()
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("phone") ?: numbers.firstOrNull().orEmpty()
        findViewById<ImageView>(R.id.im_back).setOnClickListener { finish() }
        val list = findViewById<RecyclerView>(R.id.rv_history)
        list.layoutManager = LinearLayoutManager(this)
        lifecycleScope.launch {
            val calls = withContext(Dispatchers.IO) { callsWith(this@AllHistoryActivity, numbers) }
            list.adapter = HistoryAdapter(calls)
            TelephonyUtils.setVisible(findViewById(R.id.tv_empty), calls.isEmpty())
        }
    }

    companion object {
        /** The device's calls whose number is one of [numbers] (as PhoneNumberUtils.compare says), newest first. */
        fun callsWith(context: Context, numbers: List<String>): List<CallRecord> {
            val calls = ArrayList<CallRecord>()
            try {
                context.contentResolver.query(CallLog.Calls.CONTENT_URI, null, null, null, "${CallLog.Calls.DATE} DESC")?.use { cursor ->
                    while (cursor.moveToNext()) {
                        val number = cursor.text(CallLog.Calls.NUMBER) ?: continue
                        if (numbers.none { PhoneNumberUtils.compare(it, number) }) continue
                        calls.add(
                            CallRecord(
                                id = cursor.getLong(cursor.getColumnIndexOrThrow(CallLog.Calls._ID)),
                                phoneNumber = number,
                                subId = cursor.text(CallLog.Calls.PHONE_ACCOUNT_ID).orEmpty(),
                                duration = cursor.text(CallLog.Calls.DURATION)?.toIntOrNull() ?: 0,
                                date = cursor.text(CallLog.Calls.DATE)?.toLongOrNull() ?: 0L,
                                countryCode = cursor.text(CallLog.Calls.COUNTRY_ISO),
                                callType = cursor.text(CallLog.Calls.TYPE)?.toIntOrNull() ?: 0,
                                numberLabel = cursor.text(CallLog.Calls.CACHED_NUMBER_LABEL),
                                location = cursor.text(CallLog.Calls.GEOCODED_LOCATION),
                            )
                        )
                    }
                }
            } catch (e: SecurityException) {
                // without the call-log permission the history is empty
            }
            return calls
        }

        /** The column's text, or null when the row has none or the table no such column. */
        private fun Cursor.text(column: String): String? {
            val index = getColumnIndex(column)
            return if (index < 0 || isNull(index)) null else getString(index)
        }
    }
}
