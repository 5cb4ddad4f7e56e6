package app.contacts

import android.content.Context
import com.fensanor.contact.icontact.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Deletes calls, by their call-log ids, from the device's call log and the recent table. */
object CallLogDeleter {
    fun deleteCallLogs(context: Context, scope: CoroutineScope, ids: List<Long>) {
        val appContext = context.applicationContext
        scope.launch(Dispatchers.IO) { deleteCallLogBatches(ArrayList<Any>(ids), appContext) }
    }
}

/** What MainActivity deletes the chosen recents with (DbAction kinds 3 and 4). */
val MainActivity.callLogUpdater: CallLogDeleter get() = CallLogDeleter
