/*
 * Builds a lazy sequence whose iterator is fixed by the constructor used: a seed function with an
 * ActionHandler step gives a SequenceIterator, and a text with a MatchFinder gives a
 * RangesIterator. Each iterator() call returns a fresh iterator.
 */
package app.util

import strings.MatchFinder
import strings.RangesIterator

class GeneratorSequence : Sequence<Any?> {
    // 0: values produced from a seed function, 1: ranges found in an input text
    val kind: Int
    val input: Any
    val transform: Function<*>

    constructor(input: () -> Any?, transform: ActionHandler) {
        kind = 0
        this.input = input
        this.transform = transform
    }

    override fun iterator(): Iterator<Any?> {
        return when (kind) {
            0 -> SequenceIterator(this)
            else -> RangesIterator(this)
        }
    }

    constructor(input: CharSequence, transform: MatchFinder) {
        kind = 1
        this.input = input
        this.transform = transform
    }
}
