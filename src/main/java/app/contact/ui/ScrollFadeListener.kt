/*
 * Cross-fades two header titles as the list scrolls: the fourth title fades in and the third fades
 * out across the first 100 units of vertical scroll offset.
 */
package app.contact.ui

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.HomeBinding

class ScrollFadeListener(val fragment: FavoritesFragment) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val scrollDY = recyclerView.computeVerticalScrollOffset()
        val minDY = 0
        val maxDY = 100

        // An offset of 40 gives 0.4, and any offset past 100 clamps to 1.
        val dyProcess = scrollDY.coerceIn(minDY, maxDY) / maxDY.toFloat()

        (fragment.binding as HomeBinding).titleFour.setAlpha(dyProcess)
        (fragment.binding as HomeBinding).titleThree.setAlpha(1 - dyProcess)
    }
}
