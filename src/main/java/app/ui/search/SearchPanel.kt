package app.ui.search

/** DispatchRunnable kind 23's name for the card views that fade out and leave their layer. */
@Suppress("UNUSED_TYPEALIAS_PARAMETER")
typealias SearchPanel<A, B> = app.contact.view.BaseBindingView
