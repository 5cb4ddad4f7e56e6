package app.contact.ui

import androidx.lifecycle.u0_2

/**
 * Each emitted favorites result is passed to handleFavoriteResult, scoped to the view's lifecycle
 * owner.
 */
suspend fun collectFlow(fragment: FavoritesFragment) {
    u0_2.h(fragment.viewLifecycleOwner) {
        fragment.viewModel.allFavoriteContacts.collect { result ->
            fragment.handleFavoriteResult(result)
        }
    }
}
