/*
 * Looks up Throwable's public addSuppressed(Throwable) method by reflection once, when the object
 * loads. If no such method exists, the field is left null.
 */
package app.compat

import java.lang.reflect.Method

object ThrowableCompat {

    @JvmField
    val addSuppressedMethod: Method?

    init {
        val throwableMethods = Throwable::class.java.methods
        addSuppressedMethod = throwableMethods.firstOrNull { m ->
            m.name == "addSuppressed" &&
                m.parameterTypes.size == 1 &&
                m.parameterTypes[0] == Throwable::class.java
        }
        // getSuppressed is looked up, but the result is not kept
        throwableMethods.firstOrNull { m -> m.name == "getSuppressed" }
    }
}
