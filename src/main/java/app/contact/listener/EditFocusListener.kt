package app.contact.listener

/** ActionDispatcher's name for the search-field role (kind 14, the Contacts tab). */
typealias EditFocusListener = listeners.SearchResultListener
