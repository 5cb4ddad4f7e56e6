package base

/** ViewContact's name for the app's card views. */
typealias BaseContactView = app.contact.view.BaseBindingView
