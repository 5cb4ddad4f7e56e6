package app.contact.task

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
        val done: Any? = com.bumptech.glide.d_2.Q(DbAction(0, dao, favorite), dao.database, false, true)
    }
}
