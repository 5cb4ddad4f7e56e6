package actions

/**
 * A row of the in-call audio route list: the CallAudioState [route] it selects, its icon and
 * name, and whether it is the route in use.
 */
class ActionItem(val route: Int, val iconRes: Int, val name: String, val chosen: Boolean)
