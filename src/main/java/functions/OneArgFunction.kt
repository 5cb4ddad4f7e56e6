package functions

/**
 * A function given one value, answering one: the app's callbacks (the in-call keypad's gets the
 * Char of the key pressed, LayoutMode's the new status, the add-to-favorites card's the new
 * favorite) and the kinds of merged actions (StatementAction, DatabaseQuery).
 */
typealias OneArgFunction = (Any?) -> Any?
