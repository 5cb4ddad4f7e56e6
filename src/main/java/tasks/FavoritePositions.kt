package tasks

import app.contact.model.ContactItemFavorite
import app.contact.ui.FavoritesFragment
import telephony.TelephonyUtils

/**
 * Saves the `pos` of each of [favorites] (the order Edit left), through the data layer. [mask] is
 * a default-argument mask its callers pass and changes nothing.
 */
suspend fun updateFavoritePositions(fragment: FavoritesFragment, favorites: List<ContactItemFavorite>, mask: Int) {
    TelephonyUtils.getContactDao(fragment.requireContext()).updateFavoritePositions(favorites)
}
