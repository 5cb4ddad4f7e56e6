package listeners

/** MultiDelegate's name for the confirmation-dialog role. */
typealias ScreenListener = app.contact.listener.DialogListener
