/*
 * Checks that CallLogGroup.group merges consecutive calls of the same number into one group, names
 * each group through the lookup it is given, and labels it with that name and a count.
 */
package app.contact.model

import app.call.model.CallRecord
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CallLogGroupTest {
    private fun call(id: Long, number: String?) = CallRecord(id, number, "1", 0, 1000L - id, null, 1, null, null)

    @Test
    fun groupsConsecutiveCallsOfOneNumberAndNamesThemFromTheContact() {
        val ann = ContactWithDetails(
            Contact(7), listOf(ContactName(1, contactId = 7, firstName = "Ann")), emptyList(), emptyList(), emptyList(),
            emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), emptyList(),
        )
        // The first two calls are one number written two ways and join; the two calls without a
        // number form their own group; they also split the last call off from the first pair.
        val calls = listOf(call(1, "+12025550143"), call(2, "(202) 555-0143"), call(3, null), call(4, null), call(5, "+12025550143"))
        val groups = CallLogGroup.group(calls) { number -> ann.takeIf { number.endsWith("0143") } }

        assertEquals(listOf(listOf(1L, 2L), listOf(3L, 4L), listOf(5L)), groups.map { g -> g.calls.map { it.id } })
        // A group of two shows its count in parentheses and a single call shows none; a group with
        // no contact has an empty name before the count and a contactId of 0.
        assertEquals(listOf("Ann (2)", " (2)", "Ann"), groups.map { it.getTypeLabel() })
        assertEquals(listOf(7L, 0L, 7L), groups.map { it.contactId })
    }
}
