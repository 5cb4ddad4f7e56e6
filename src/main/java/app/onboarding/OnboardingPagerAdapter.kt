package app.onboarding

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.FragmentTransaction
import androidx.viewpager.widget.PagerAdapter

class OnboardingPagerAdapter(val fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /* Library copy (FragmentPagerAdapter's current page and transaction): the real
       FragmentPagerAdapter above does this; the app does not reach the copy.
    var currentFragment: Fragment? = null
    var transaction: FragmentTransaction? = null
    */

    val items = ArrayList<OnboardingFragment>()

    /* Library copy (FragmentPagerAdapter's destroyItem), as above.
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction()
        }
        transaction?.remove(`object` as Fragment)
    }
    */

    /** The pages, in the order they were added. */
    override fun getItem(position: Int): Fragment = items[position]

    override fun getCount(): Int = items.size

    fun addFragment(fragment: OnboardingFragment) {
        items.add(fragment)
        notifyDataSetChanged()
    }

}
