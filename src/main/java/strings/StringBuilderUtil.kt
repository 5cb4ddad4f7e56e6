package strings

/** String concatenation as a call. */
object StringBuilderUtil {
    /** The parts one after another: concat("a", " · ", "b") gives "a · b". */
    @JvmStatic
    fun concat(vararg parts: Any?): String = parts.joinToString("")
}
