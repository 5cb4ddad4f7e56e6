package overlay

import android.view.View
import com.fensanor.contact.icontact.view.LayoutChooseFavorites

/**
 * A row of LayoutChooseFavorites, by [index]: 0 call and 1 SMS open the contact's numbers, 2 mail
 * its emails, as favorite kind 2, 1 or 3.
 */
class ChooseFavoritesClickListener(private val view: LayoutChooseFavorites, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (index) {
            0 -> view.showItems(2, view.getItems(true))
            1 -> view.showItems(1, view.getItems(true))
            else -> view.showItems(3, view.getItems(false))
        }
    }
}
