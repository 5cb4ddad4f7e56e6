package app.sort

import app.contact.model.ContactWithDetails
import app.util.ActionHandler

/**
 * Orders contacts by the rank that ActionHandler of [kind] gives them (kind 9: where the keypad
 * query sits in the name spelled as digits), smaller first.
 */
class QueryComparator(target: Any?, kind: Int) : Comparator<ContactWithDetails> {
    private val rank = ActionHandler(target, kind)

    override fun compare(a: ContactWithDetails, b: ContactWithDetails): Int =
        compareValues(rank(a) as Int, rank(b) as Int)
}
