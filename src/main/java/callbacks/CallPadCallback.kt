package callbacks

/** A one-value callback (StatementAction); the app's merged Function1. */
typealias CallPadCallback = (Any?) -> Any?
