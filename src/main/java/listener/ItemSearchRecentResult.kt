package listener

/**
 * The owner of the recent-call rows of a search list (LayoutFiveRecent): the search screen's
 * SearchCallbacks, through which RecentItemClickListener reaches the screen to open a row's
 * details or call its number.
 */
interface ItemSearchRecentResult
