package androidx.lifecycle

import android.content.Context
import app.call.model.CallRecord
import app.contact.data.DbAction
import app.contacts.syncCallLog
import app.contact.model.ContactWithDetails
import app.contact.model.FavoriteWithName
import app.contact.model.ContactItemFavorite
import app.contact.ui.FavoritesFragment
import app.contact.ui.queryFavorite
import com.fensanor.contact.icontact.MainActivity
import kotlinx.coroutines.CoroutineScope
import telephony.TelephonyUtils
import kotlin.coroutines.Continuation

/**
 * R8's name for the app's small coroutine blocks, by kind:
 * 5 looks up the contact of a favorite (first) for the favorites tab (target) and hands it to
 * [third], a (ContactWithDetails) -> Any; 8 adds a favorite (target) after the last, for the activity (first).
 * 2 copies the call log of the Context target into the recent table (app.contacts.syncCallLog),
 * gathering the call ids in first and the new calls in third.
 * The continuation argument is R8's and is not used.
 */
class o0_2(
    private val target: Any?,
    private val first: Any?,
    private val third: Any?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    constructor(target: Any?, first: Any?, completion: Continuation<*>?, kind: Int) :
        this(target, first, null, completion, kind)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            5 -> {
                val contact = queryFavorite(target as FavoritesFragment, first as FavoriteWithName)
                (third as (ContactWithDetails) -> Any?).invoke(contact)
            }
            2 -> syncCallLog(target as Context, first as ArrayList<Any>, third as ArrayList<CallRecord>)
            8 -> {
                val dao = TelephonyUtils.getContactDao(first as MainActivity)
                // The card gives pos -1; like a favorite added with +, the new one goes after the last.
                (target as ContactItemFavorite).position = (dao.getFavorites().lastOrNull()?.favorite?.position ?: -1) + 1
                val done: Any? = androidx.room.util.performSuspending(dao.database, false, true, DbAction(0, dao, target as ContactItemFavorite))
            }
        }
    }
}
