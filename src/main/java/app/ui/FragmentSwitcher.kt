/*
 * Performs one fragment replacement in the frame container of MainActivity when invoked. With
 * addToBackStack, the replacement is stacked and optionally animated, so back returns to the old
 * fragment. Without it, the whole back stack is popped first, so the new fragment is left alone.
 * The footer is then shown for every fragment except ContactInfoFragment.
 */
package app.ui

import android.widget.Toast
import androidx.fragment.app.Fragment
import com.fensanor.contact.icontact.MainActivity
import com.fensanor.contact.icontact.R
import app.contact.ui.BaseSearchFragment
import app.contact.ui.ContactInfoFragment
import telephony.TelephonyUtils

/**
 * Replaces the current fragment with a new one.
 */
class FragmentSwitcher(
    private val activity: MainActivity,
    private val fragment: Fragment,
    private val addToBackStack: Boolean,
    private val animate: Boolean
) : () -> Any {

    override fun invoke() {
        if (fragment is BaseSearchFragment<*>) {
            activity.baseSearchFragment = fragment
        }

        val transaction = activity.supportFragmentManager.beginTransaction()
        transaction.setReorderingAllowed(true)

        if (addToBackStack) {
            if (animate) {
                transaction.setCustomAnimations(
                    R.anim.anim_fragment_in,
                    0,
                    0,
                    R.anim.anim_fragment_pop_out
                )
            }
            transaction.addToBackStack(fragment.tag)
        } else {
            // Popping is skipped once state is saved, because the fragment manager throws then.
            // With 3 entries, three pops are queued and executePendingTransactions runs them
            // before the replace is committed.
            if (!activity.supportFragmentManager.isStateSaved()) {
                val backStackCount = activity.supportFragmentManager.backStackEntryCount
                for (i in 0 until backStackCount) {
                    activity.supportFragmentManager.popBackStack()
                }
                activity.supportFragmentManager.executePendingTransactions()
            }
        }

        transaction.replace(R.id.frame, fragment)
        // commit throws IllegalStateException after state is saved. A toast then takes the place
        // of a crash, the fragment is not shown, and the footer is still updated.
        try {
            transaction.commit()
        } catch (e: IllegalStateException) {
            Toast.makeText(activity, R.string.error, Toast.LENGTH_SHORT).show()
        }

        TelephonyUtils.setVisible(activity.binding.footer, fragment !is ContactInfoFragment)
    }
}
