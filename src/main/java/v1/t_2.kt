// R8's name for androidx.room.RoomDatabase; forwards to it.
package v1

typealias t_2 = androidx.room.RoomDatabase
