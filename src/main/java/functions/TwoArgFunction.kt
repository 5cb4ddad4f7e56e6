package functions

/** A function of two values; state-machine suspend blocks take (receiver, continuation). */
typealias TwoArgFunction = (Any?, Any?) -> Any?
