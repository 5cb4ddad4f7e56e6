package listeners

/** MultiDelegate's name for the long-press role of a contact list. */
typealias ContactDetailListener = app.contact.presenter.ContactPresenter
