/*
 * Stores and reads locales in the pref_language preferences as Locale.toString strings, which are
 * split on underscores when read back.
 */
package locale

import android.content.Context
import java.util.Locale

object LocaleHelper {
    fun getSavedLocale(context: Context): Locale? {
        val prefs = context.getSharedPreferences("pref_language", Context.MODE_PRIVATE)
        val saved = prefs.getString("key_language", null) ?: return null
        val parts = saved.split("_")
        // One to three parts map to language, country and variant, so en_US becomes Locale("en",
        // "US"); any other count gives null.
        return when (parts.size) {
            1 -> Locale(parts[0])
            2 -> Locale(parts[0], parts[1])
            3 -> Locale(parts[0], parts[1], parts[2])
            else -> null
        }
    }

    fun getDefaultLocale(context: Context): Locale {
        val prefs = context.getSharedPreferences("pref_language", Context.MODE_PRIVATE)
        // Falls back to English when nothing is stored or the stored value has more than three
        // parts.
        val saved = prefs.getString("key_default_language", null) ?: return Locale.ENGLISH
        val parts = saved.split("_")
        return when (parts.size) {
            1 -> Locale(parts[0])
            2 -> Locale(parts[0], parts[1])
            3 -> Locale(parts[0], parts[1], parts[2])
            else -> Locale.ENGLISH
        }
    }

    fun saveLocale(context: Context, locale: Locale) {
        // Also sets the process-wide default locale, not just the stored preference.
        Locale.setDefault(locale)
        val value = locale.toString()
        context.getSharedPreferences("pref_language", Context.MODE_PRIVATE)
            .edit()
            .putString("key_language", value)
            .apply()
    }
}
