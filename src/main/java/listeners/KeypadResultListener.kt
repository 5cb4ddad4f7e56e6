package listeners

/** Told by the keypad (LayoutPad) of each typed character. */
interface KeypadResultListener {
    fun onChangeDigits(digit: String)
}
