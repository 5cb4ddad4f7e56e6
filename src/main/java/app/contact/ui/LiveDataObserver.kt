package app.contact.ui

import androidx.lifecycle.Observer

/** Hands each value of a LiveData to [callback] (See all: ActionHandler kind 10). */
class LiveDataObserver<T>(private val kind: Int, private val callback: (Any?) -> Any?) : Observer<T> {
    override fun onChanged(value: T) {
        callback(value)
    }
}
