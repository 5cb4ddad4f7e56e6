package callbacks

/** What runs after an interstitial place: the screen's own action. */
typealias Action = () -> Unit
