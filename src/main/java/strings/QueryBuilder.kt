// A StringBuilder started with a query's text; forwards to its constructor.
package strings

object QueryBuilder {
    fun create(text: String): StringBuilder = StringBuilder(text)
}
