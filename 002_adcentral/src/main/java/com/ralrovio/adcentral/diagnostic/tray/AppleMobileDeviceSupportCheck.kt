/*
 * Reports, through InstallerAssets, whether Apple Mobile Device Support is installed, as a suspend
 * call.
 */
package com.ralrovio.adcentral.diagnostic.tray

import com.ralrovio.installerassets.InstallerAssets

internal class AppleMobileDeviceSupportCheck {
    suspend operator fun invoke(): Boolean = InstallerAssets.appleMobileDeviceSupportInstalled()
}
