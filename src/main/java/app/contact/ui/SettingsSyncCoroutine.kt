package app.contact.ui

import app.contact.data.DeleteFavoriteAction
import app.contact.data.QueryContactById
import app.contact.model.ContactWithDetails
import app.contact.model.FavoriteWithName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import telephony.TelephonyUtils

/**
 * Deletes by the favorite's own id, not its contact id, on the IO dispatcher.
 */
suspend fun deleteFavoriteInBackground(fragment: FavoritesFragment, item: FavoriteWithName) {
    withContext(Dispatchers.IO) {
        val contactDao = TelephonyUtils.getContactDao(fragment.requireContext())
        com.bumptech.glide.d_2.Q(DeleteFavoriteAction(item.favorite.id), contactDao.database, false, true)
    }
}

/**
 * Looks up by contactId. There is no dispatcher switch here, so the caller's context applies.
 */
suspend fun queryFavorite(fragment: FavoritesFragment, item: FavoriteWithName): ContactWithDetails {
    val contactDao = TelephonyUtils.getContactDao(fragment.requireContext())
    return com.bumptech.glide.d_2.Q(
        QueryContactById(item.favorite.contactId, contactDao),
        contactDao.database,
        true,
        true
    ) as ContactWithDetails
}
