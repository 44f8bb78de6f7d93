/*
 * Reads the resources directory from the Compose property and picks a temp location: a Checkup
 * folder under LOCALAPPDATA on Windows, otherwise the resources directory itself.
 */
package com.ralrovio.adcentral.diagnostic.tray.printing

import com.ralrovio.adcentral.platform.OS
import com.ralrovio.adcentral.platform.Platform

object Resources {
    private val isWindows = Platform.os == OS.WINDOWS
    private val tempDir = "${System.getenv("LOCALAPPDATA")}/Checkup"

    val path: String = System.getProperty("compose.application.resources.dir")
    val temp = if (isWindows) tempDir else path
}
