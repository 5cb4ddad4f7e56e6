/*
 * Checks under Robolectric the rules the tabs share: how a call's time reads, how phone numbers
 * compare, trim and format as durations, and when a number counts as blocked. Each test calls the
 * helpers directly with fixed inputs and the application context.
 */
package telephony

import app.util.UiUtils
import model.BlockedNumber
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import telephony.NumberUtils.last9Digits
import telephony.NumberUtils.numbersMatch
import java.util.Calendar

/** The shared rules the tabs rest on: call dates, number matching and blocking. */
@RunWith(RobolectricTestRunner::class)
class RulesTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Gives local time in millis for a calendar date. The month is zero-based, as Calendar wants,
     * and seconds are zeroed, but milliseconds keep the current instant's value.
     */
    private fun at(year: Int, month: Int, day: Int, hour: Int = 12, minute: Int = 0) =
        Calendar.getInstance().apply { set(year, month, day, hour, minute, 0) }.timeInMillis

    @Test
    fun aCallDateReadsAsTimeTodayYesterdayOrDate() {
        val now = Calendar.getInstance()
        val today = at(now[Calendar.YEAR], now[Calendar.MONTH], now[Calendar.DAY_OF_MONTH], 9, 5)
        assertEquals("09:05", UiUtils.formatCallTime(app, today))
        assertEquals("05/03/2020", UiUtils.formatCallTime(app, at(2020, Calendar.MARCH, 5)))

        val dayBefore = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -1) }
        // Yesterday is expected as the localized word only while it falls in the current year. On
        // the first of January it is expected as dd/MM/yyyy instead, so the test holds on any run
        // date.
        val expected = if (dayBefore[Calendar.YEAR] == now[Calendar.YEAR]) app.getString(com.fensanor.contact.icontact.R.string.yesterday)
        else "%02d/%02d/%d".format(dayBefore[Calendar.DAY_OF_MONTH], dayBefore[Calendar.MONTH] + 1, dayBefore[Calendar.YEAR])
        assertEquals(expected, UiUtils.formatCallTime(app, dayBefore.timeInMillis))
    }

    @Test
    fun numbersMatchAcrossFormatsAndPartsAndDurationsRead() {
        assertTrue("+1 202-555-0143".numbersMatch("5550143"))
        assertFalse("+1 202-555-0143".numbersMatch("5550199"))
        assertEquals("025550143", "+12025550143".last9Digits())
        assertEquals("01:05", TelephonyUtils.durationFormat(65))
        assertEquals("01:02:05", TelephonyUtils.durationFormat(3725))
    }

    @Test
    fun aBlockedEntryMatchesByItsLastDigitsOrAsAWildcard() {
        // The first entry keeps the last nine digits of +12025550187, and both formatted inputs
        // reduce to those digits. The second entry is a prefix wildcard, so +447700900123 is
        // blocked and +33612345678 is not.
        val blocked = arrayListOf(BlockedNumber(1, "+12025550187", "025550187"), BlockedNumber(2, "+44*", "+44*"))
        assertTrue(TelephonyUtils.isNumberBlocked(app, "2025550187", blocked))
        assertTrue(TelephonyUtils.isNumberBlocked(app, "(202) 555-0187", blocked))
        assertTrue(TelephonyUtils.isNumberBlocked(app, "+447700900123", blocked))
        assertFalse(TelephonyUtils.isNumberBlocked(app, "+33612345678", blocked))
    }
}
