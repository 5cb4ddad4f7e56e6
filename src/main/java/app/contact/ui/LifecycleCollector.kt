/*
 * While the fragment's view is at least started, passes each favorite-contacts result from the
 * view model's flow to the fragment.
 */
package app.contact.ui

import androidx.lifecycle.whenStarted

suspend fun collectFlow(fragment: FavoritesFragment) {
    fragment.viewLifecycleOwner.whenStarted {
        fragment.viewModel.allFavoriteContacts.collect { result ->
            fragment.handleFavoriteResult(result)
        }
    }
}
