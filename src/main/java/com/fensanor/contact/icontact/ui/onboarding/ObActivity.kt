package com.fensanor.contact.icontact.ui.onboarding

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.viewpager.widget.ViewPager
import app.onboarding.OnboardingFragment
import app.onboarding.OnboardingPagerAdapter
import com.fensanor.contact.icontact.BaseActivity
import com.fensanor.contact.icontact.R
import telephony.TelephonyUtils

/**
 * The onboarding: four pages in a ViewPager, paged with Previous and Next (NavClickListener); Start
 * on the last opens the main screen.
 */
class ObActivity : BaseActivity() {

    /** The views of activity_ob. */
    class Binding(val viewPager: ViewPager)

    lateinit var binding: Binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ob)
        binding = Binding(findViewById(R.id.view_pager))
        val adapter = OnboardingPagerAdapter(supportFragmentManager)
        for (position in 0 until 4) {
            adapter.addFragment(OnboardingFragment().apply { arguments = bundleOf("POS" to position) })
        }
        binding.viewPager.adapter = adapter
        TelephonyUtils.getContactsRepo(this).prefs.edit().putBoolean(KEY_SHOWN, true).apply()
    }

    companion object {
        /** Pref: the onboarding was shown once. */
        const val KEY_SHOWN = "onboarding_shown"
    }
}
