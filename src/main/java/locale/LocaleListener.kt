package locale

/** Told by LocaleChangeHandler before it recreates the activity for a new language. */
interface LocaleListener {
    fun onLocaleChanged()
}
