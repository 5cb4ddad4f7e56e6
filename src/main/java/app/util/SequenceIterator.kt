/*
 * Yields the seed value, then each value the owner's ActionHandler makes from the previous one,
 * stopping at the first null; computeNext does the work lazily, only while state is negative.
 */
package app.util

class SequenceIterator(val owner: GeneratorSequence) : Iterator<Any?> {
    // -2: not started, -1: next value pending, 0: finished, 1: value ready
    var state: Int = -2
    var current: Any? = null

    fun computeNext() {
        val nextValue: Any?
        if (this.state == -2) {
            nextValue = (owner.input as () -> Any?).invoke()
        } else {
            // current is non-null here: state reaches -1 only in next, after a value that set
            // state to 1, which requires a non-null current.
            nextValue = (owner.transform as ActionHandler).invoke(this.current!!)
        }
        this.current = nextValue
        this.state = if (this.current == null) 0 else 1
    }

    override fun hasNext(): Boolean {
        if (this.state < 0) {
            computeNext()
        }

        return state == 1
    }

    override fun next(): Any? {
        if (state < 0) {
            computeNext()
        }
        if (state == 0) {
            throw NoSuchElementException()
        }
        val result = this.current
        state = -1
        return result
    }
}
