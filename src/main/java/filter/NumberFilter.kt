package filter

/** A list that filters its rows by a typed text. */
interface NumberFilter {
    fun filter(text: String?)
}
