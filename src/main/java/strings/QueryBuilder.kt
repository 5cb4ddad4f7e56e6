// R8's name for a StringBuilder started with a query's text; forwards to it.
package strings

object QueryBuilder {
    fun create(text: String): StringBuilder = StringBuilder(text)
}
