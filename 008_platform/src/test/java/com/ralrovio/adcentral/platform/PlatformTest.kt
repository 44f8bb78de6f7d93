/*
 * Tests machine detection in Platform and the string parsers of OS, CpuArchitecture and OsVersion;
 * detectsThisMachine passes only on a Linux host with an x86_64 or aarch64 processor.
 */
package com.ralrovio.adcentral.platform

import kotlin.test.Test
import kotlin.test.assertEquals

class PlatformTest {
    @Test
    fun detectsThisMachine() {
        assertEquals(OS.LINUX, Platform.os)
        assertEquals(CpuArchitecture.fromString(System.getProperty("os.arch")), Platform.cpuArchitecture)
        assertEquals(true, Platform.cpuArchitecture in listOf(CpuArchitecture.X86_64, CpuArchitecture.AARCH64))
    }

    @Test
    fun osNamesMatchByRule() {
        assertEquals(OS.WINDOWS, OS.fromString("Windows 11"))
        assertEquals(OS.DARWIN, OS.fromString("Mac OS X"))
        assertEquals(OS.SOLARIS, OS.fromString("SunOS"))
        assertEquals(OS.UNKNOWN, OS.fromString("Plan 9"))
    }

    @Test
    fun architectureIdsMapToOneEntry() {
        assertEquals(CpuArchitecture.X86_64, CpuArchitecture.fromString("x86_64"))
        // Matching ignores case, and toString gives amd64 rather than the constant name.
        assertEquals("amd64", CpuArchitecture.fromString("X86_64").toString())
        assertEquals(CpuArchitecture.X86, CpuArchitecture.fromString("i686"))
        // An empty id gives UNKNOWN, not an exception.
        assertEquals(CpuArchitecture.UNKNOWN, CpuArchitecture.fromString(""))
    }

    @Test
    fun macVersionsByMajorAndCatalinaByMinor() {
        // 15.x matches by major version alone; 10.x needs minor version 15, so 10.14 and a bare 10
        // give UNKNOWN.
        assertEquals(OsVersion.SEQUOIA, OsVersion.fromString("15.1.1"))
        assertEquals(OsVersion.CATALINA, OsVersion.fromString("10.15.7"))
        assertEquals(OsVersion.UNKNOWN, OsVersion.fromString("10.14"))
        assertEquals(OsVersion.UNKNOWN, OsVersion.fromString("10"))
    }
}
