package strings

/** R8's name for the string concatenation that compiled code calls. */
object StringBuilderUtil {
    /** The parts one after another: join("a", " · ", "b") gives "a · b". */
    @JvmStatic
    fun join(vararg parts: Any?): String = parts.joinToString("")
}
