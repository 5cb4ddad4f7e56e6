package app.callback

/** A fragment handed to its list's rows: the rows read the fragment back as [target]. */
typealias FragmentCallback = app.delegate.MultiDelegate
