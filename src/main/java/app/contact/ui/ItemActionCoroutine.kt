package app.contact.ui

import app.contact.model.FavoriteWithName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import tasks.updateFavoritePositions

/**
 * A favorites row's background work, by kind: 1 deletes the favorite. The list shows the change
 * when the favorites flow emits again.
 */
class ItemActionCoroutine(
    val model: ContactListViewModel,
    val favorite: FavoriteWithName,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val fragment = model as FavoritesFragment
        if (fragment.adapter.editMode) {
            // The flow's new list comes in the saved order: the order dragged so far in Edit is
            // saved first (as Done does), or the delete would undo it.
            val shown = fragment.adapter.favorites.map { it.favorite }
            shown.forEachIndexed { index, item -> item.position = index }
            withContext(Dispatchers.IO) { updateFavoritePositions(fragment, shown) }
        }
        deleteFavoriteInBackground(fragment, favorite)
    }
}
