package app.contact.util

import android.telecom.Call
import app.contacts.ContactOperation
import com.fensanor.contact.icontact.ActivityCall
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The coroutine of ContactUtils.launchCallInScope: looks up who is on [call]
 * (ContactOperation, off the main thread) and hands the ContactInfo to [callback].
 */
class CallInfoCoroutine(
    private val callback: (Any?) -> Any?,
    private val call: Call,
    private val utils: ContactUtils,
    private val activity: ActivityCall,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val info = withContext(Dispatchers.IO) { ContactOperation(1, utils, call, activity).run() }
        callback(info)
    }
}
