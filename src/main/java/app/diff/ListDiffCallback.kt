/*
 * Compares favorites across two lists by position: areItemsTheSame is true when the favorites at
 * the given old and new positions share an id.
 */
package app.diff

import app.contact.model.FavoriteWithName

class ListDiffCallback(
    val oldList: List<FavoriteWithName>,
    val newList: List<FavoriteWithName>
) {

    constructor(oldList: ArrayList<FavoriteWithName>, newList: List<FavoriteWithName>) :
        this(oldList as List<FavoriteWithName>, newList)

    fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition].favorite.id == newList[newItemPosition].favorite.id
}
