package app.contact.listener

/** Told when a screen returns to its main state (the tab bar shows again). */
interface MenuCallback {
    fun showMainMenu()
}
