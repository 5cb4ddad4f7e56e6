// R8's name for string concatenation; forwards to it.
package o3

object StringBuilderUtil {
    fun concat(vararg parts: Any?): String = parts.joinToString("")
}
