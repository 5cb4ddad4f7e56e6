package ea

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** R8's name for kotlinx.coroutines.Dispatchers: b = IO. */
object h0_2 {
    @JvmField
    val b: CoroutineDispatcher = Dispatchers.IO
}
