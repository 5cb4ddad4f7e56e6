/*
 * Phone-number and search-text helpers written as String extensions: loose matching of two
 * numbers, accent stripping, and SpannableStrings that color where a query occurs. Both
 * highlighters search a derived form of the text but set spans on the original string. They clamp
 * the end to the original length and skip any span the SpannableString rejects.
 */
package telephony

import android.telephony.PhoneNumberUtils
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import java.text.Normalizer
import kotlin.math.max
import kotlin.math.min

object NumberUtils {

    /**
     * After NFD splitting, accents become separate combining marks in this Unicode block, so
     * removing runs of them leaves only the base letters.
     */
    val diacriticsRegex = Regex("\\p{InCombiningDiacriticalMarks}+")

    /**
     * Any one of four checks is enough: the platform comparison, equality, containment after
     * normalizeNumber drops separators, or raw containment. Containment is one-way, with the
     * receiver containing n2, so "(555) 123-4567" matches "123-4567" because "5551234567" contains
     * "1234567".
     */
    fun String.numbersMatch(n2: String): Boolean {
        return PhoneNumberUtils.compare(this, n2) ||
            this == n2 ||
            PhoneNumberUtils.normalizeNumber(this).contains(PhoneNumberUtils.normalizeNumber(n2)) ||
            this.contains(n2)
    }

    fun String.highlightMatch(color: Int, query: String): SpannableString {
        val spannable = SpannableString(this)
        // Keypad letters become digits so that a dialed query finds names: "Ana" becomes "262",
        // and the query "62" colors positions 1 to 3.
        val normalized = PhoneNumberUtils.convertKeypadLettersToDigits(stripAccents())

        if (normalized.contains(query)) {
            val start = normalized.indexOf(query, ignoreCase = true)
            val end = min(start + query.length, this.length)

            try {
                spannable.setSpan(
                    ForegroundColorSpan(color),
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
            } catch (e: IndexOutOfBoundsException) {
                // ignore
            }
        }

        return spannable
    }

    fun String.highlightAll(color: Int, query: String): SpannableString {
        val spannable = SpannableString(this)
        // With an empty query, indexOf would keep returning the same position and the loop would
        // never end, so the query is rejected first.
        if (query.isEmpty()) return spannable

        val text = stripAccents()
        var index = text.indexOf(query, ignoreCase = true)
        val indicesToHighlight = mutableListOf<Int>()

        // every occurrence is highlighted
        while (index >= 0) {
            indicesToHighlight.add(index)
            // The next search starts after the current match, so matches never overlap: in "aaaa",
            // the query "aa" gives starts 0 and 2.
            index = stripAccents().indexOf(query, index + query.length, ignoreCase = true)
        }

        for (startIndex in indicesToHighlight) {
            val end = min(startIndex + query.length, this.length)
            try {
                spannable.setSpan(
                    ForegroundColorSpan(color),
                    startIndex,
                    end,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
            } catch (e: IndexOutOfBoundsException) {
                // ignore
            }
        }

        return spannable
    }

    fun String.stripAccents(): String {
        val normalized = Normalizer.normalize(this, Normalizer.Form.NFD)
        return diacriticsRegex.replace(normalized, "")
    }

    fun String.last9Digits(): String {
        // Only strings made of digits and + - ( ) space * # are cut, after their separators are
        // dropped. For example "+1 555-123-4567" gives "551234567", and shorter ones keep all
        // their digits.
        if (!this.matches(Regex("^[0-9+\\-\\)\\( *#]+$")))
            return this

        val cleaned = PhoneNumberUtils.stripSeparators(this)
        return cleaned.substring(max(cleaned.length - 9, 0))
    }

    // The same helpers in the form some callers write them: NumberUtils.stripAccents(text).
    @JvmName("stripAccentsOf") fun stripAccents(text: String) = text.stripAccents()
    fun matches(number: String, other: String) = number.numbersMatch(other)
    @JvmName("numbersMatchOf") fun numbersMatch(number: String, other: String) = number.numbersMatch(other)
    @JvmName("highlightAllOf") fun highlightAll(color: Int, text: String, query: String) = text.highlightAll(color, query)
}
