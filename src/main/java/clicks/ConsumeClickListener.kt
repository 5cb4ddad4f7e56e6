package clicks

import android.view.View

/**
 * A click that only stops there, by [kind] (1 a LayoutBottomNumber's sheet, 2 a
 * LayoutPickContact's page): a tap on the overlay's content does not reach the backdrop under it.
 */
class ConsumeClickListener(private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
    }
}
