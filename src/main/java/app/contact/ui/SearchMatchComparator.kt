/*
 * Orders contacts whose matchesText holds for the fragment's current query before those where it
 * fails, since false sorts first.
 */
package app.contact.ui

import app.contact.model.ContactWithDetails
import java.util.Comparator

class SearchMatchComparator(val fragment: ContactSearchFragment) :
    Comparator<ContactWithDetails> {
    override fun compare(t1: ContactWithDetails, t2: ContactWithDetails) =
        compareValues(
            !t1.matchesText(fragment.phoneNumber!!),
            !t2.matchesText(fragment.phoneNumber!!)
        )
}
