package functions

/** A one-argument callback (the add-to-favorites card's: ActionHandler kind 13 gets the new favorite). */
typealias CallPadCallback = (Any?) -> Any?
