package app.callback

/** The observers' callbacks are the ActionHandler kinds (10: See all fills its list). */
typealias ObserverCallback = app.util.ActionHandler
