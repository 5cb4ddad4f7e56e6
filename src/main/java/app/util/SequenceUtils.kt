/*
 * Converts between iterators, sequences and lists: asSequence wraps an iterator, and toList drains
 * a sequence, returning the shared emptyList() or a one-element listOf for zero or one items and
 * an ArrayList only for two or more.
 */
package app.util

import kotlin.collections.emptyList

object SequenceUtils : SequenceBase() {
    @JvmStatic
    fun asSequence(iterator: Iterator<Any>): Sequence<Any> {
        return OnceOnlySequence(IteratorSequence(iterator))
    }
    
    @JvmStatic
    fun toList(sequence: Sequence<Any?>): List<Any?> {
        val iterator = sequence.iterator()
        if (!iterator.hasNext()) {
            return emptyList()
        }
        val first = iterator.next()
        if (!iterator.hasNext()) {
            return listOf(first)
        }
        val result = ArrayList<Any?>()
        result.add(first)
        while (iterator.hasNext()) {
            result.add(iterator.next())
        }
        return result
    }
}
