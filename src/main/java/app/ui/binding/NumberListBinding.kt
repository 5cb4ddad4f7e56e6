package app.ui.binding

/** TaggedDelegate's name for the add-to-favorites card's binding. */
typealias NumberListBinding = databinding.FavoritesBinding
