/*
 * Reports, through InstallerAssets, whether Bonjour is installed, as a suspend call.
 */
package com.ralrovio.adcentral.diagnostic.tray

import com.ralrovio.installerassets.InstallerAssets

internal class BonjourInstalledCheck {
    suspend operator fun invoke(): Boolean = InstallerAssets.bonjourInstalled()
}
