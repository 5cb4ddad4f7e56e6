package app.prefs

import android.content.Context
import android.content.SharedPreferences
import app.fakecall.TaggedDelegate
import com.fensanor.contact.icontact.admob.item.ItemAds

/**
 * The app's one preferences store. Callers reach it under several names: prefs, preferences,
 * contactPreferences, sharedPreferences, store and value are all the same SharedPreferences.
 */
class AppPreferences(private val context: Context) {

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

    /** The ads config, kept as JSON by TaggedDelegate's preferences. */
    fun getItemAds(): ItemAds = TaggedDelegate(context).loadItemAds()
    fun loadItemAds(): ItemAds = getItemAds()
    fun saveItemAds(itemAds: ItemAds) = TaggedDelegate(context).saveItemAds(itemAds)

    companion object {
        /** The file that TaggedDelegate's preferences open as well. */
        const val NAME = "premium"

        fun of(context: Context) = AppPreferences(context)
        fun getInstance(context: Context) = AppPreferences(context)
        fun getTaggedDelegate(context: Context) = TaggedDelegate(context)
        fun isPremium(context: Context) = AppPreferences(context).prefs.getBoolean("app_premium", false)
    }
}

/** The app's preferences store, with the ads config that the main screen fetches. */
fun Context.appPreferences() = AppPreferences(this)
