package app.contact.ui

import app.contact.model.FavoriteWithName
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * A favorites row's background work, by kind: 1 deletes the favorite. The list shows the change
 * when the favorites flow emits again. The continuation argument is R8's and is not used.
 */
class ItemActionCoroutine(
    val model: ContactListViewModel,
    val favorite: FavoriteWithName,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        deleteFavoriteInBackground(model as FavoritesFragment, favorite)
    }
}
