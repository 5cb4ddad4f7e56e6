package app.contact.ui

/** The screen whose typed text the delete and clear keys edit: the keypad, its input the digits. */
typealias SearchInputHolder = KeypadFragment
