package app.prefs

import android.content.Context
import repository.ContactsRepository

/** The app's preferences store, with the ads config that the main screen fetches. */
fun Context.appPreferences() = ContactsRepository(this)
