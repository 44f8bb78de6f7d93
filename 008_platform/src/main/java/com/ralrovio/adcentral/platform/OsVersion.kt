/*
 * Maps a version string, such as the "os.version" value Platform reads, to a macOS release name by
 * splitting on dots and comparing the leading numbers in each constant's matchesVersion override.
 * fromString tries the constants in declaration order and returns UNKNOWN when none matches. The
 * result is not checked against the detected OS.
 */
package com.ralrovio.adcentral.platform

enum class OsVersion(val displayName: String) {
    SEQUOIA("Sequoia") {
        override fun matchesVersion(osVersionString: String): Boolean {
            // Only the major number counts, so "15.1.1" and "15" both match, and a non-numeric
            // first part such as "abc" parses to null and so gives false.
            return osVersionString.split(".").firstOrNull()?.toIntOrNull()?.let { it == 15 } ?: false
        }
    },
    SONOMA("Sonoma") {
        override fun matchesVersion(osVersionString: String): Boolean {
            return osVersionString.split(".").firstOrNull()?.toIntOrNull()?.let { it == 14 } ?: false
        }
    },
    VENTURA("Ventura") {
        override fun matchesVersion(osVersionString: String): Boolean {
            return osVersionString.split(".").firstOrNull()?.toIntOrNull()?.let { it == 13 } ?: false
        }
    },
    MONTEREY("Monterey") {
        override fun matchesVersion(osVersionString: String): Boolean {
            return osVersionString.split(".").firstOrNull()?.toIntOrNull()?.let { it == 12 } ?: false
        }
    },
    BIG_SUR("Big Sur") {
        override fun matchesVersion(osVersionString: String): Boolean {
            return osVersionString.split(".").firstOrNull()?.toIntOrNull()?.let { it == 11 } ?: false
        }
    },
    CATALINA("Catalina") {
        override fun matchesVersion(osVersionString: String): Boolean {
            val version = osVersionString.split(".")
            val majorVersion = version.firstOrNull()?.toIntOrNull()
            val minorVersion = version.getOrNull(1)?.toIntOrNull()
            // Major 10 covers several releases, so both parts are checked: "10.15.7" matches,
            // while "10.14.6" and a bare "10" with no minor give false.
            return majorVersion?.let { it == 10 } == true && minorVersion?.let { it == 15 } == true
        }
    },
    UNKNOWN("Unknown") {
        override fun matchesVersion(osVersionString: String): Boolean {
            return false
        }
    };

    override fun toString(): String {
        return displayName
    }

    internal abstract fun matchesVersion(osVersionString: String): Boolean

    companion object {
        fun fromString(osVersionString: String): OsVersion {
            return entries.find { it.matchesVersion(osVersionString) } ?: UNKNOWN
        }
    }
}
