package coroutines

/** The same launcher under the package some callers import. */
typealias CoroutineLauncher = app.coroutines.CoroutineLauncher
