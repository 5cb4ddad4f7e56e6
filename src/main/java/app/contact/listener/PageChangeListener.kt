package app.contact.listener

/** Told of a pager's scrolling and of a mode switch. */
interface PageChangeListener {
    fun onPageScrolled(position: Int, offset: Float)

    fun onModeChanged(mode: Int)

    fun onScrollStateChanged(state: Int)
}
