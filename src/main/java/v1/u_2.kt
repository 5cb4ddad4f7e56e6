// R8's name for the suspend block that a Room transaction runs (oa.a_2.I); holds it.
package v1

import androidx.room.RoomDatabase
import kotlin.coroutines.Continuation

/** The database the block runs on, the block, and R8's completion argument (always null). */
@Suppress("UNUSED_PARAMETER")
class u_2(val database: RoomDatabase, val block: suspend () -> Unit, completion: Continuation<*>?)
