/*
 * Handles the language screen's done step. Kind 0 only shows the done button, and any other kind
 * applies the chosen language. The new locale is saved and the activity recreated only when it
 * differs from the stored or default locale. After that, onboarding opens if it has not been shown
 * yet, and the screen finishes.
 */
package app.ui

import android.content.Intent
import com.fensanor.contact.icontact.LanguageActivity
import com.fensanor.contact.icontact.ui.onboarding.ObActivity
import locale.LocaleHelper
import telephony.TelephonyUtils
import java.util.Locale

class LanguageDoneAction(val activity: LanguageActivity, val kind: Int): () -> Unit {

    override fun invoke() {

        if (kind == 0) {

            TelephonyUtils.show(activity.binding.imDone)
        }
        else {

            val localeCode = activity.adapterLanguage.selectedCode
            val newLocale = Locale(localeCode)
            val currentLocale = activity.localeHandler

            val defaultLocale = LocaleHelper.getDefaultLocale(activity)
            val savedLocale = LocaleHelper.getSavedLocale(activity)
            // Without a saved locale the default one is stored first
            val savedLocaleOrDefault = savedLocale ?: defaultLocale.also { LocaleHelper.saveLocale(activity, it) }
            val savedOrDefaultLocale = savedLocaleOrDefault.toString()

            // The locales are compared as strings, so choosing "en" matches a saved Locale("en")
            // but not a saved "en_US".
            if (newLocale.toString() != savedOrDefaultLocale) {
                LocaleHelper.saveLocale(currentLocale.activity, newLocale)
                currentLocale.recreateActivity()
            }

            if (!activity.onboardingShown) {
                activity.startActivity(Intent(activity, ObActivity::class.java))
            }

            // The screen finishes whether or not the language changed.
            activity.finish()
        }
    }
}
