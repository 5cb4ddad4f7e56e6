// R8's name for listOf as Room's schema code uses it; forwards to it.
package v1

object ColumnUtil {
    fun columnsToList(vararg names: String): List<String> = listOf(*names)
}
