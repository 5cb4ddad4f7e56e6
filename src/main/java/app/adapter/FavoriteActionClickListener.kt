package app.adapter

/** The favorites rows' info and delete taps (kinds 0 info, 1 and 2 delete). */
typealias FavoriteActionClickListener = ActionClickListener
