package toggle

/** Told when search mode turns on or off, and asked whether the owner is enabled in its state. */
interface ToggleState {
    fun onSearchModeChanged(enabled: Boolean)

    fun isEnabledForState(): Boolean
}
