package app.onboarding

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.viewpager.widget.PagerAdapter

class OnboardingPagerAdapter(val fragmentManager: FragmentManager) : PagerAdapter() {

    var currentFragment: Fragment? = null
    var transaction: FragmentTransaction? = null

    val items = ArrayList<OnboardingFragment>()

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction()
        }
        transaction?.remove(`object` as Fragment)
    }

    fun addFragment(fragment: OnboardingFragment) {
        items.add(fragment)
        notifyDataSetChanged()
    }

}
