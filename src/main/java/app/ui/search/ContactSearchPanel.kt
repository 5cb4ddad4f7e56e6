package app.ui.search

/** The contact picker whose view DispatchRunnable kind 22 removes from its layer after the fade. */
typealias ContactSearchPanel = app.contact.view.PickContactView
