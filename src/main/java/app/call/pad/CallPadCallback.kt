package app.call.pad

/** A callback given one value, answering one (kinds of merged actions implement it). */
typealias CallPadCallback = (Any?) -> Any?
