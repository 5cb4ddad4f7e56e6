// Stand-in for the akexorcist Localization library (not served by any registry).
package com.akexorcist.localizationactivity.ui

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatActivity
import locale.LocaleHelper
import java.util.Locale

/**
 * An activity shown in the language saved by LocaleHelper (prefs "pref_language"). On first run the
 * default language is saved. Changing the language with [setLanguage] recreates the activity, and
 * an activity that comes back to the front after another screen changed it recreates itself.
 */
open class LocalizationActivity : AppCompatActivity() {

    /** The locale this instance was created with. */
    private var appliedLocale: Locale = Locale.getDefault()

    override fun attachBaseContext(newBase: Context) {
        appliedLocale = savedOrDefault(newBase)
        Locale.setDefault(appliedLocale)
        val config = Configuration(newBase.resources.configuration)
        config.setLocale(appliedLocale)
        super.attachBaseContext(newBase.createConfigurationContext(config))
    }

    /** AppCompat may build its own configuration; it gets the locale too. */
    override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
        overrideConfiguration?.setLocale(appliedLocale)
        super.applyOverrideConfiguration(overrideConfiguration)
    }

    override fun onResume() {
        super.onResume()
        if (getCurrentLanguage().toString() != appliedLocale.toString()) recreateForLocale()
    }

    /** The saved language, or the default one (then saved) when none is saved yet. */
    fun getCurrentLanguage(): Locale = savedOrDefault(this)

    /** Saves [language] (a code such as "fr") and recreates the activity if it changed. */
    fun setLanguage(language: String) = setLanguage(Locale(language))

    /** Saves [locale] and recreates the activity if it differs, by string form, from the current one. */
    fun setLanguage(locale: Locale) {
        if (locale.toString() == getCurrentLanguage().toString()) return
        LocaleHelper.saveLocale(this, locale)
        recreateForLocale()
    }

    private fun recreateForLocale() {
        val current = intent ?: Intent().also { intent = it }
        current.putExtra(EXTRA_LOCALE_CHANGED, true)
        recreate()
    }

    private fun savedOrDefault(context: Context): Locale =
        LocaleHelper.getSavedLocale(context)
            ?: LocaleHelper.getDefaultLocale(context).also { LocaleHelper.saveLocale(context, it) }

    companion object {
        /** Set on the intent of an activity recreated for a new language. */
        const val EXTRA_LOCALE_CHANGED = "activity_locale_changed"
    }
}
