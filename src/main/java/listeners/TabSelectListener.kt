package listeners

/** Told which tab of the tab bar was chosen (0 favorites to 4 settings). */
fun interface TabSelectListener {
    fun onTabSelected(tab: Int)
}
