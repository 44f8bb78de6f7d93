/*
 * Carries a fastboot device's identifier, optional device path and selector as one value.
 */
package com.ralrovio.adcentral.diagnostic.tray.device

data class VerifiedFastbootTarget(
    val fastbootUdid: String,
    val devicePath: String?,
    val selector: String
)
