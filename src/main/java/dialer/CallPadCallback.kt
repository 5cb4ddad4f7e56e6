package dialer

/** A callback that gets one value (LayoutMode: the new status); the app's merged Function1. */
typealias CallPadCallback = (Any?) -> Any?
