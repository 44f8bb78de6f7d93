/*
 * Resolves a raw OS name, such as the "os.name" value Platform reads, to one constant by asking
 * each constant's own matchesId override in turn, with UNKNOWN as the fallback.
 */
package com.ralrovio.adcentral.platform

enum class OS(val displayName: String) {
    FREEBSD("FreeBSD") {
        override fun matchesId(osString: String): Boolean {
            return osString.equals("freebsd", ignoreCase = true)
        }
    },
    OPENBSD("OpenBSD") {
        override fun matchesId(osString: String): Boolean {
            return osString.equals("openbsd", ignoreCase = true)
        }
    },
    DARWIN("Apple Mac OSX") {
        override fun matchesId(osString: String): Boolean {
            return osString.equals("mac os x", ignoreCase = true)
        }
    },
    SOLARIS("Solaris") {
        override fun matchesId(osString: String): Boolean {
            return osString.equals("solaris", ignoreCase = true) ||
                    osString.equals("sunos", ignoreCase = true)
        }
    },
    LINUX("Linux") {
        override fun matchesId(osString: String): Boolean {
            return osString.equals("linux", ignoreCase = true)
        }
    },
    WINDOWS("Windows") {
        override fun matchesId(osString: String): Boolean {
            // This is a prefix match, so names like "Windows 10" or "Windows Server 2019" map
            // here, while the other constants need the whole string to match.
            return osString.startsWith("windows", ignoreCase = true)
        }
    },
    UNKNOWN("Unknown") {
        override fun matchesId(osString: String): Boolean {
            return false
        }
    };

    override fun toString(): String {
        return displayName
    }

    internal abstract fun matchesId(osString: String): Boolean

    companion object {
        fun fromString(osString: String): OS {
            // The first match in declaration order wins, and UNKNOWN's matchesId always returns
            // false, so UNKNOWN is reached only through the elvis fallback.
            return entries.find { it.matchesId(osString) } ?: UNKNOWN
        }
    }
}
