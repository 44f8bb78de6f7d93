/*
 * Resolves a raw architecture string, such as the "os.arch" value Platform reads, to one constant
 * by case-insensitive matching against each constant's aliases.
 */
package com.ralrovio.adcentral.platform

enum class CpuArchitecture(val displayName: String, val stringIds: List<String>) {
    ARM("arm", listOf("arm")),
    AARCH64("aarch64", listOf("aarch64")),
    SPARC("sparc", listOf("sparc")),
    SPARC64("sparc64", listOf("sparc64")),
    PPC("ppc", listOf("ppc", "powerpc")),
    PPC64("ppc64", listOf("ppc64", "powerpc64")),
    X86("x86", listOf("x86", "i386", "i486", "i586", "i686")),
    X86_64("amd64", listOf("x86_64", "amd64", "k8")),
    UNKNOWN("unknown", emptyList());

    override fun toString() = displayName

    companion object {
        /**
         * Only a whole-string match counts, and the first in declaration order wins: "I686" gives
         * X86, while "armv7l" matches no alias and gives UNKNOWN.
         */
        fun fromString(archString: String): CpuArchitecture {
            return entries.find { arch ->
                arch.stringIds.any { archId ->
                    archString.equals(archId, ignoreCase = true)
                }
            } ?: UNKNOWN
        }
    }
}
