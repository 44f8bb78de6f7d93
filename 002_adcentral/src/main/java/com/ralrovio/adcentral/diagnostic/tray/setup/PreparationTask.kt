package com.ralrovio.adcentral.diagnostic.tray.setup

/**
 * One step of the startup preparation; the title is shown while it runs and when it fails.
 */
class PreparationTask(
    val title: String,
    val prepare: suspend () -> Unit,
)
