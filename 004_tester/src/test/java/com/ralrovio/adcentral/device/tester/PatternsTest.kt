/*
 * Runs sample log lines against the logcat and syslog pattern lists.
 */
package com.ralrovio.adcentral.device.tester

import com.ralrovio.adcentral.device.tester.models.android.LogCatPatterns
import com.ralrovio.adcentral.device.tester.models.ios.SyslogPatterns
import kotlin.test.Test
import kotlin.test.assertEquals

class PatternsTest {
    /**
     * A list matches when the line contains any of its strings as a literal, case-sensitive
     * substring; an empty list never matches.
     */
    private fun List<String>.matches(line: String) = any { line.contains(it) }

    @Test
    fun logcatLinesHitTheirPatterns() {
        val volumeUp = "05-14 10:21:07.112  1203  1250 D WindowManager: interceptKeyTq keyCode=KEYCODE_VOLUME_UP down=true"
        val gps = "05-14 10:21:09.400   887   901 D LocationManagerService: incoming location from: gps"
        // The volume-up line must not hit volumeDown, so no volumeDown string may occur in it.
        assertEquals(listOf(true, false), listOf(LogCatPatterns.volumeUp.matches(volumeUp), LogCatPatterns.volumeDown.matches(volumeUp)))
        assertEquals(true, LogCatPatterns.gps.matches(gps) && LogCatPatterns.gpsValues.matches(gps))
    }

    @Test
    fun syslogLinesHitTheirPatterns() {
        val ringer = "May 14 10:21:07 iPhone SpringBoard[58] <Notice>: Ringer switch state: muted"
        // Both the event list and its values list must match the same line for this check to pass.
        assertEquals(true, SyslogPatterns.ringerOn.matches(ringer) && SyslogPatterns.ringerOnValues.matches(ringer))
        // A bare fragment with no timestamp or host must match, so the proximity strings cannot
        // rely on that prefix.
        assertEquals(true, SyslogPatterns.proximity.matches("backboardd[68] <Notice>: proximity event [0x400]"))
    }
}
