package com.fensanor.contact.icontact

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.CountryAdapter
import app.ui.LanguageDoneAction
import com.akexorcist.localizationactivity.ui.LocalizationActivity
import com.fensanor.contact.icontact.ui.onboarding.ObActivity
import locale.LocaleChangeHandler
import telephony.TelephonyUtils

/**
 * The languages with their flags. A tap marks one and shows Done; Done saves it, recreates the
 * screens in it and, the first time, opens the onboarding (LanguageDoneAction).
 */
class LanguageActivity : LocalizationActivity() {

    /** The views of activity_language. */
    class Binding(val root: View, val imDone: View, val list: RecyclerView)

    lateinit var binding: Binding

    lateinit var adapterLanguage: CountryAdapter

    /** Recreates this screen for the language saved through LocaleHelper. */
    val localeHandler by lazy { LocaleChangeHandler(this) }

    /** Whether the onboarding was shown already (ObActivity sets it). */
    val onboardingShown: Boolean
        get() = TelephonyUtils.getContactsRepo(this).prefs.getBoolean(ObActivity.KEY_SHOWN, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_language)
        binding = Binding(findViewById(R.id.l_language), findViewById(R.id.im_done), findViewById(R.id.rv_language))
        adapterLanguage = CountryAdapter(LanguageDoneAction(this, 0))
        // The language in use is marked until another one is chosen.
        adapterLanguage.selectedCode = getCurrentLanguage().language
        binding.list.layoutManager = LinearLayoutManager(this)
        binding.list.adapter = adapterLanguage
        binding.imDone.setOnClickListener { LanguageDoneAction(this, 1).invoke() }
    }
}
