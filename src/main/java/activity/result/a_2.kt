package activity.result

import android.content.Intent

/** R8's name for an ActivityResult: a is the result code, b the returned intent. */
class a_2(val a: Int, val b: Intent?)

/** R8's name for ActivityResultCallback: c gets the result. */
fun interface b_2<O> {
    fun c(result: O)
}
