/*
 * Holds two call-log entry points. One wipes the system call log and then runs a statement action
 * on the blocked-number DAO's database. The other runs ContactDataCoroutine on Dispatchers.IO with
 * fresh empty lists.
 */
package app.contacts

import android.content.Context
import android.provider.CallLog
import app.call.model.CallRecord
import androidx.room.util.performSuspending
import app.contact.data.StatementAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import telephony.TelephonyUtils

suspend fun clearCallLog(context: Context) {
    // A null selection and null arguments delete every row of CallLog.Calls.
    context.getContentResolver().delete(CallLog.Calls.CONTENT_URI, null, null)
    val dao = TelephonyUtils.getBlockedNumberDao(context)
    performSuspending(dao.database, false, true, StatementAction(1))
}

suspend fun launchCallLogSync(context: Context) {
    withContext(Dispatchers.IO, ContactDataCoroutine(context, ArrayList<Any>(), ArrayList<CallRecord>(), 2))
}
