// listOf as the schema check in ContactDatabaseDelegate uses it; forwards to it.
package com.fensanor.contact.icontact.database

object ColumnUtil {
    fun columnsToList(vararg names: String): List<String> = listOf(*names)
}
