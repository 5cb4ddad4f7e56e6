package coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatchers under the names the callers use. */
object CoroutineDispatchers {
    /** Database and file work. */
    val background: CoroutineDispatcher = Dispatchers.IO

    val io: CoroutineDispatcher = Dispatchers.IO
}
