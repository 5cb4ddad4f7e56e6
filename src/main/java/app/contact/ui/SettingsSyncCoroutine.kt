/*
 * Room helpers for favorites: one deletes a favorite row by its id on the IO dispatcher, and the
 * other loads the full contact behind a favorite through the contact DAO.
 */
package app.contact.ui

import androidx.room.util.performSuspending
import app.contact.data.DeleteFavoriteAction
import app.contact.data.QueryContactById
import app.contact.model.ContactWithDetails
import app.contact.model.FavoriteWithName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import telephony.TelephonyUtils

suspend fun deleteFavoriteInBackground(fragment: FavoritesFragment, item: FavoriteWithName) {
    withContext(Dispatchers.IO) {
        val contactDao = TelephonyUtils.getContactDao(fragment.requireContext())
        // Runs as a write (not read-only) inside a transaction.
        performSuspending(contactDao.database, false, true, DeleteFavoriteAction(item.favorite.id))
    }
}

suspend fun queryFavorite(fragment: FavoritesFragment, item: FavoriteWithName): ContactWithDetails {
    val contactDao = TelephonyUtils.getContactDao(fragment.requireContext())
    // Runs as a read-only transaction. The result is cast, so a null or any other type throws.
    return performSuspending(
        contactDao.database,
        true,
        true,
        QueryContactById(item.favorite.contactId, contactDao)
    ) as ContactWithDetails
}
