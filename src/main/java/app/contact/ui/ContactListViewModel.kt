package app.contact.ui

import androidx.lifecycle.LifecycleOwner

/** The favorites tab as its rows' listeners see it: their coroutines run in its lifecycle. */
interface ContactListViewModel : LifecycleOwner
