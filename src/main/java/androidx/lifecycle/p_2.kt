package androidx.lifecycle

/** R8's name for LifecycleCoroutineScope (a lifecycleScope). */
typealias p_2 = LifecycleCoroutineScope
