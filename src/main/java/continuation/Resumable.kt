package continuation

/** A continuation as compiled suspend code passes it around. */
typealias Resumable = kotlin.coroutines.Continuation<Any?>
