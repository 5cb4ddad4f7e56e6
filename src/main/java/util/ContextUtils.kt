package util

/** The same helpers under the package some callers import. */
typealias ContextUtils = app.util.ContextUtils
