package app.contact.task

import androidx.room.util.performSuspending
import app.contact.data.DbAction
import app.contact.model.ContactItemFavorite
import app.contact.ui.FavoritesFragment
import kotlinx.coroutines.CoroutineScope
import telephony.TelephonyUtils

/**
 * Adds [favorite] to the favorites table (DbAction kind 0); the tab shows it when the favorites
 * flow emits again. [kind] is the caller's tag and changes nothing.
 */
class AddFavoriteBlock(
    val owner: FavoritesFragment,
    val favorite: ContactItemFavorite,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val dao = TelephonyUtils.getContactDao(owner.requireContext())
        val done: Any? = performSuspending(dao.database, false, true, DbAction(0, dao, favorite))
    }
}
