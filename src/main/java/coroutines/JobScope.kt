package coroutines

/** The scope a job is launched in. */
typealias JobScope = kotlinx.coroutines.CoroutineScope
