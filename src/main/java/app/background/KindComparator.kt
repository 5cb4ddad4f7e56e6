package app.background

import app.calllog.CallAccountItem

/** Comparators by kind, in one class: 8 orders call accounts by their position. */
class KindComparator(private val kind: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int = when (kind) {
        8 -> (a as CallAccountItem).id.compareTo((b as CallAccountItem).id)
        else -> 0
    }
}
