package overlay

import android.view.View
import com.fensanor.contact.icontact.view.LayoutBottomNumber

/**
 * A tap on LayoutBottomNumber, by [index]: 0 the backdrop and 1 Cancel close the sheet; 2 the call
 * row, 3 the SMS row and 4 the mail row open the contact's numbers (or emails) under that row.
 */
class BottomNumberClickListener(private val view: LayoutBottomNumber, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val contact = view.shownContact()
        val binding = view.binding
        when {
            index < 2 || contact == null -> view.hide()
            index == 2 -> view.showNumbers(binding.call, 2, contact.numbers)
            index == 3 -> view.showNumbers(binding.sendSMSItem, 1, contact.numbers)
            else -> view.showNumbers(binding.saveFav, 3, contact.emails)
        }
    }
}
