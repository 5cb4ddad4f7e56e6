package tasks

import app.contact.model.ContactItemFavorite
import app.contact.ui.FavoritesFragment
import telephony.TelephonyUtils

/** Saves the `pos` of each of [favorites] (the order Edit left), through the data layer. */
suspend fun updateFavoritePositions(fragment: FavoritesFragment, favorites: List<ContactItemFavorite>) {
    TelephonyUtils.getContactDao(fragment.requireContext()).updateFavoritePositions(favorites)
}
