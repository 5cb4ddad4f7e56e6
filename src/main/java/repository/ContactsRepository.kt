package repository

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's one preferences store. Callers reach it under several names: prefs, preferences,
 * contactPreferences, sharedPreferences, store and value are all the same SharedPreferences.
 */
class ContactsRepository(context: Context) {

    val prefs: SharedPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE)
    val preferences get() = prefs
    val contactPreferences get() = prefs
    val sharedPreferences get() = prefs
    val store get() = prefs
    val value get() = prefs

    /** The SIM that calls go out on: true (the default) for the first, false for the second. */
    fun isFirstSimSelected() = prefs.getBoolean("choose_sim", true)
    fun isFirstSimDefault() = isFirstSimSelected()
    fun isPrimarySimDefault() = isFirstSimSelected()

    companion object {
        /** The file that TaggedDelegate's preferences open as well. */
        const val NAME = "premium"

        fun of(context: Context) = ContactsRepository(context)
        fun getInstance(context: Context) = ContactsRepository(context)
        fun isPremium(context: Context) = ContactsRepository(context).prefs.getBoolean("app_premium", false)
    }
}
