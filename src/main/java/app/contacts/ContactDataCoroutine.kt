package app.contacts

import android.content.Context
import app.call.model.CallRecord
import app.contact.data.DbAction
import app.contact.model.ContactWithDetails
import app.contact.model.FavoriteWithName
import app.contact.model.ContactItemFavorite
import app.contact.ui.FavoritesFragment
import app.contact.ui.queryFavorite
import com.fensanor.contact.icontact.MainActivity
import kotlinx.coroutines.CoroutineScope
import telephony.TelephonyUtils

/**
 * The app's small coroutine blocks on contact data, by kind:
 * 5 looks up the contact of a favorite (argument) for the favorites tab (target) and hands it to
 * [output], a (ContactWithDetails) -> Any; 8 adds a favorite (target) after the last, for the activity (argument).
 * 2 copies the call log of the Context target into the recent table (syncCallLog),
 * gathering the call ids in argument and the new calls in output.
 */
class ContactDataCoroutine(
    private val target: Any?,
    private val argument: Any?,
    private val output: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    constructor(target: Any?, argument: Any?, kind: Int) :
        this(target, argument, null, kind)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            5 -> {
                val contact = queryFavorite(target as FavoritesFragment, argument as FavoriteWithName)
                (output as (ContactWithDetails) -> Any?).invoke(contact)
            }
            2 -> syncCallLog(target as Context, argument as ArrayList<Any>, output as ArrayList<CallRecord>)
            8 -> {
                val dao = TelephonyUtils.getContactDao(argument as MainActivity)
                // The card gives pos -1; like a favorite added with +, the new one goes after the last.
                (target as ContactItemFavorite).position = (dao.getFavorites().lastOrNull()?.favorite?.position ?: -1) + 1
                androidx.room.util.performSuspending(dao.database, false, true, DbAction(0, dao, target))
            }
        }
    }
}
