/*
 * A function object that builds a value on each call, chosen by kind: for kind 0 a
 * LocaleChangeHandler around arg cast to a LocalizationActivity, and for any other kind the file
 * produced by arg cast to a DataStoreHolder, after the file's absolute path is registered in the
 * holder's shared set of active files.
 */
package datastore

import com.akexorcist.localizationactivity.ui.LocalizationActivity
import locale.LocaleChangeHandler
import storage.DataStoreHolder

class LazyFactory(
    val arg: Any,
    val kind: Int
) : () -> Any {

    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                LocaleChangeHandler(arg as LocalizationActivity)
            }

            else -> {
                val holder = arg as DataStoreHolder
                val file = holder.produceFile()
                val path = file.absolutePath

                // The check and the add happen under one lock, so two callers using this lock
                // cannot both see the path as free; invoke caches nothing, so a second call for
                // the same path throws IllegalStateException and leaves the set unchanged.
                synchronized(DataStoreHolder.Companion.lock) {
                    val active = DataStoreHolder.Companion.activeFiles
                    check(!active.contains(path)) {
                        "There are multiple DataStores active for the same file: $file. " +
                            "You should either maintain your DataStore as a singleton or confirm " +
                            "that there is no two DataStore's active on the same file (by confirming " +
                            "that the scope is cancelled)."
                    }
                    active.add(path)
                }

                file
            }
        }
    }
}
