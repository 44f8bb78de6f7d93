/*
 * Reports running agents awaiting approval, carrying them and the installing flag.
 */
package com.ralrovio.adcentral.diagnostic.tray.setup

internal class MacAgentsRunningException(
    val agents: List<MacRunningAgent>,
    val installing: Boolean = true,
) : IllegalStateException("Another Checkup Agent instance is running.")
