/*
 * Checks how each TimerFormat renders a millisecond duration and that fromPattern maps stored
 * patterns back to formats.
 */
package org.lorlavia.fireflynotes.settings

import org.junit.Assert.assertEquals
import org.junit.Test

class TimerFormatTest {
    @Test
    fun eachFormatPrintsAsItsCommentsShowAndPatternsMapBack() {
        // 86,400,000 + 3,600,000 + 60,000 + 1,000 ms.
        val oneOfEach = 90_061_000L // 1 d 1 h 1 min 1 s
        // Default does not split off days, so 1 d 1 h prints as 25 hours.
        assertEquals("25:01:01", TimerFormat.Default.formatTime(oneOfEach))
        assertEquals("1d 01h", TimerFormat.Minimal.formatTime(oneOfEach))
        assertEquals("1h 01m", TimerFormat.Minimal.formatTime(3_660_000))
        assertEquals("1m", TimerFormat.Minimal.formatTime(61_000))
        assertEquals("59s", TimerFormat.Minimal.formatTime(59_000))
        assertEquals("01:01:01:01", TimerFormat.Extended.formatTime(oneOfEach))
        // Doubled tokens are replaced, padded, before single letters.
        val twoThreeFourFive = 183_845_000L // 2 d 3 h 4 min 5 s
        assertEquals("02-03-04-05|2-3-4-5", TimerFormat.Custom("dd-HH-mm-ss|d-h-m-s").formatTime(twoThreeFourFive))

        assertEquals(TimerFormat.Default, TimerFormat.fromPattern(null))
        // Every standard format must round-trip through its pattern, while any other pattern
        // becomes Custom.
        for (format in TimerFormat.getStandardOptions()) assertEquals(format, TimerFormat.fromPattern(format.pattern))
        assertEquals(TimerFormat.Custom("mm:ss"), TimerFormat.fromPattern("mm:ss"))
    }
}
