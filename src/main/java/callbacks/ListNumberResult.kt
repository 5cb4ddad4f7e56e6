package callbacks

/** The same number-list listener under the package the older overlays import. */
typealias ListNumberResult = listener.ListNumberResult
