// R8's name for androidx.room.util.TableInfo and its nested classes; forwards to them.
package app.background

typealias TableInfo = androidx.room.util.TableInfo
typealias Column = androidx.room.util.TableInfo.Column
typealias ForeignKey = androidx.room.util.TableInfo.ForeignKey
typealias Index = androidx.room.util.TableInfo.Index

/** R8's argument order; the real one is (name, type, notNull, primaryKeyPosition, defaultValue, createdFrom). */
fun Column(primaryKeyPosition: Int, name: String, type: String, defaultValue: String?, notNull: Boolean, createdFrom: Int) =
    androidx.room.util.TableInfo.Column(name, type, notNull, primaryKeyPosition, defaultValue, createdFrom)
