package listeners

import com.fensanor.contact.icontact.item.ItemNumber
import com.fensanor.contact.icontact.view.LayoutChooseFavorites
import listener.ListNumberResult

/**
 * The number list of an overlay, by [kind]: 6 LayoutChooseFavorites. When the list closes the
 * card comes back, and the overlay's callback gets the choice.
 */
class ChooseFavoritesNumberListener(private val target: Any, private val kind: Int) : ListNumberResult {
    override fun onNumberSelected(mode: Int, number: ItemNumber?) {
        val view = target as LayoutChooseFavorites
        view.binding.holder.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(250L).start()
        view.numberCallback()?.onNumberSelected(mode, number)
    }
}
