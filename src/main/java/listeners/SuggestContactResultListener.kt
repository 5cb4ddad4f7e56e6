package listeners

/**
 * The owner of a keypad suggestion row (LayoutSuggestContact); its click listeners reach the
 * keypad screen through it.
 */
interface SuggestContactResultListener
