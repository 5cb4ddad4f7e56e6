/*
 * Recreates the activity when the locale it was built with differs from the stored one, after
 * telling the listeners and marking the intent.
 */
package locale

import android.app.Activity
import android.content.Intent
import java.util.Locale

class LocaleChangeHandler(val activity: Activity) {

    lateinit var currentLanguage: Locale
    var changed: Boolean = false

    val listeners = ArrayList<LocaleListener>()

    /**
     * currentLanguage must be set before this call, or reading the lateinit property throws. When
     * no locale is saved, the default locale from preferences is saved and used for the check.
     * Locales are compared by their toString form, such as en_US.
     */
    fun checkLocaleChanged(context: Activity) {
        var observed = LocaleHelper.getDefaultLocale(context)
        val saved = LocaleHelper.getSavedLocale(context)
        if (saved == null) {
            LocaleHelper.saveLocale(context, observed)
        } else {
            observed = saved
        }
        if (currentLanguage.toString() != observed.toString()) {
            changed = true
            recreateActivity()
        }
    }

    fun recreateActivity() {
        for (listener in listeners) {
            listener.onLocaleChanged()
        }
        // The extra is added to the existing intent, or to a new one when the activity has none,
        // so the recreated activity can see that the locale changed.
        activity.intent?.let {
            it.putExtra("activity_locale_changed", true)
        } ?: run {
            activity.intent = Intent().apply {
                putExtra("activity_locale_changed", true)
            }
        }
        activity.recreate()
    }
}
