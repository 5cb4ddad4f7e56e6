package app.contact.ui

import android.telephony.PhoneNumberUtils
import app.contact.model.ContactWithDetails
import telephony.stripAccents

/**
 * Sort keys for the keypad's contact suggestions: kinds 0 and 2 put contacts whose text
 * matches [keyword] first, kind 1 ranks by the position of [keyword] in the name spelled
 * as keypad digits, any other kind by its position in the name.
 */
internal class SuggestMatcher(
    private val keyword: String,
    private val kind: Int
) : (ContactWithDetails) -> Comparable<*>? {
    override fun invoke(it: ContactWithDetails): Comparable<*>? {
        when (kind) {
            // Returns a Boolean. False sorts before true, so contacts matching the keyword come
            // first.
            0, 2 -> return !it.matchesText(keyword)
            1 -> {
                val digits = PhoneNumberUtils.convertKeypadLettersToDigits(it.displayName.stripAccents())!!
                // A missing keyword maps to Int.MAX_VALUE so non-matches sort last. For example,
                // "Bob" becomes "262", and keyword "62" gives 1.
                return digits.indexOf(keyword, ignoreCase = true).let { idx -> if (idx == -1) Int.MAX_VALUE else idx }
            }
            else -> return (it.displayName.indexOf(keyword, ignoreCase = true)).let { idx -> if (idx == -1) Int.MAX_VALUE else idx }
        }
    }
}
