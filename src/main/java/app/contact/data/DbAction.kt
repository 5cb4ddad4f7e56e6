/*
 * Runs one of five actions chosen by kind, casting owner, argument and the invoke parameter to the
 * types that branch needs. The actions are saving a favorite, inserting call records, calling a
 * recipient through a chosen phone account, and deleting call logs.
 */
package app.contact.data

import android.provider.CallLog
import androidx.lifecycle.lifecycleScope
import app.background.KindComparator
import app.contact.model.ContactItemFavorite
import app.contacts.CallLogTask
import app.ui.CallRecipientAction
import app.contact.model.CallLogGroup
import app.contacts.callLogUpdater
import com.fensanor.contact.icontact.BaseActivity
import com.fensanor.contact.icontact.MainActivity
import app.call.model.CallRecord
import telephony.TelephonyUtils
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DbAction(private val kind: Int, private val owner: Any?, private val argument: Any?) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                owner as ContactDataLoader
                val favorite = argument as ContactItemFavorite?
                p1 as SQLiteConnection
                val __insertAdapterOfContactItemFavorite = owner.__insertAdapterOfContactItemFavorite
                if (favorite != null) {
                    // nullif turns a bound id of 0 into NULL. OR REPLACE replaces an existing row
                    // that conflicts. use closes the statement even if bind or step throws.
                    val _stmt: SQLiteStatement = p1.prepare("INSERT OR REPLACE INTO `favorite` (`id`,`contactId`,`value`,`type`,`pos`) VALUES (nullif(?, 0),?,?,?,?)")
                    _stmt.use {
                        __insertAdapterOfContactItemFavorite.bind(_stmt, favorite)
                        _stmt.step()
                    }
                }
            }

            1 -> {
                owner as BlockedNumberDaoImpl
                // The cast is unchecked: a list of another element type passes here and fails only
                // when its elements are used.
                val records = argument as ArrayList<CallRecord>
                p1 as SQLiteConnection
                owner.__insertAdapterOfCallRecord.insert(p1, records)
            }

            2 -> {
                owner as BaseActivity
                val recipient = argument as String
                p1 as Boolean
                // index into the sorted phone accounts: 0 when the setting is on, else 1
                val index = if (!TelephonyUtils.getConfig(owner).isFirstSimDefault()) 1 else 0
                val accounts = TelephonyUtils.getPhoneAccounts(owner)
                // getOrNull yields a null handle when there are too few accounts. For example,
                // with one account and index 1 the handle is null and the call action still runs.
                val handle = accounts.sortedWith(KindComparator(8)).getOrNull(index)?.handle
                owner.handlePermission(9, CallRecipientAction(recipient, handle, owner))
            }

            3 -> {
                owner as MainActivity
                val groups = argument as List<CallLogGroup>
                p1 as Boolean
                val callLogUpdater = owner.callLogUpdater
                val scope = owner.lifecycleScope
                // For example, groups holding 2 and 3 calls give 5 ids, all deleted in one call.
                val ids = groups.flatMap { it.calls }.map { it.id }
                callLogUpdater.deleteCallLogs(owner, scope, ids)
            }

            else -> {
                val group = owner as CallLogGroup?
                argument as MainActivity
                val callLogUpdater = argument.callLogUpdater
                p1 as Boolean
                // With a group only its calls are deleted. With no group a CallLogTask is launched
                // on the IO dispatcher instead.
                if (group != null) {
                    val scope = argument.lifecycleScope
                    val ids = group.calls.map { it.id }
                    callLogUpdater.deleteCallLogs(argument, scope, ids)
                } else {
                    val scope = argument.lifecycleScope
                    val uri = CallLog.Calls.CONTENT_URI
                    scope.launch(Dispatchers.IO, block = CallLogTask(argument, 0))
                }
            }
        }
        // Every branch returns Unit, whatever it did.
        return Unit
    }
}
