package com.ralrovio.adcentral.diagnostic.tray.setup

import java.io.File

/**
 * A running Checkup Agent application: its process id and the bundle it runs from.
 */
data class MacRunningAgent(
    val pid: Long,
    val bundle: File,
)
