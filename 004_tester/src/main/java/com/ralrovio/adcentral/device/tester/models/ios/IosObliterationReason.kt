/*
 * Maps an obliteration log line to its reason by exact string match. BACKUP_RESTORE and DISEMBARK
 * accept their text both with and without a trailing newline.
 */
package com.ralrovio.adcentral.device.tester.models.ios

import kotlinx.serialization.Serializable

@Serializable
enum class IosObliterationReason(val stringValue: Array<String>) {
    BACKUP_RESTORE(arrayOf("OblitType: ObliterateDataPartition. Reason: BackupRestore", "OblitType: ObliterateDataPartition. Reason: BackupRestore\n")),
    EACS(arrayOf("OblitType: ObliterateDataPartition. Reason: EACS-Settings")),
    DISEMBARK(arrayOf("OblitType: ObliterateDataPartition. Reason: Disembark", "OblitType: ObliterateDataPartition. Reason: Disembark\n")),
    NO_REASON(arrayOf("OblitType: ObliterateDataPartition. Reason: unknown"));

    companion object {
        /**
         * Array.contains compares whole strings case-sensitively. A line that differs from every
         * listed string, such as an EACS line ending in a newline, returns null rather than
         * NO_REASON.
         */
        fun fromString(stringValue: String): IosObliterationReason? {
            return entries.find { it.stringValue.contains(stringValue) }
        }
    }
}
