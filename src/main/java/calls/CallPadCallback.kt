package calls

/** The in-call keypad's callback: gets the Char of the key pressed. */
typealias CallPadCallback = (Any?) -> Any?
