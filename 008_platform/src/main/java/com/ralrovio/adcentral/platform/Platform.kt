/*
 * Reads the JVM's os.name, os.arch and os.version properties once each, on first access, and
 * caches the parsed constants; each !! throws if its property is absent.
 */
package com.ralrovio.adcentral.platform

object Platform {
    val os by lazy {
        val osName = System.getProperty("os.name")
        OS.fromString(osName!!)
    }

    val cpuArchitecture by lazy {
        val osCpuArchitecture = System.getProperty("os.arch")
        CpuArchitecture.fromString(osCpuArchitecture!!)
    }

    val osVersion by lazy {
        val osVersion = System.getProperty("os.version")
        OsVersion.fromString(osVersion!!)
    }
}
