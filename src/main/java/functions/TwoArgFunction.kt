package functions

/** A function of two values; compiled suspend blocks take (receiver, continuation). */
typealias TwoArgFunction = (Any?, Any?) -> Any?
