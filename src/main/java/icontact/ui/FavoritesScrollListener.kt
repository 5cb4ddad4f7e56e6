package icontact.ui

/** The host of an in-call screen (ActivityCall, ActivityFakeCall): what its keys and end button do. */
interface FavoritesScrollListener {
    /** A key of the in-call keypad (0-9, * or #). */
    fun onCharEntered(key: Char)

    /** The end button. */
    fun onEndCall()
}
