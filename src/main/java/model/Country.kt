package model

/**
 * A language of the language screen: its flag, its name and its code ("en", "fr"...). [value] is
 * the code, which a chosen row hands on (ActionClickListener kind 3).
 */
class Country(val flag: Int, val name: String, val code: String) {
    val value: String get() = code
}
