/*
 * Maps each release channel to its metadata value and the bundle name it installs under.
 */
package com.ralrovio.adcentral.diagnostic.tray.setup

internal enum class MacReleaseChannel(val metadataValue: String, val installationName: String) {
    PROD("prod", "Checkup Agent.app"),
    INT("int", "Checkup Agent.int.app"),
    STAGING("staging", "Checkup Agent.staging.app"),
}
