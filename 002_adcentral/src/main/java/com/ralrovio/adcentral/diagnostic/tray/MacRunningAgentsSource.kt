/*
 * Exposes macRunningAgents as a singleton function value that returns its list unchanged.
 */
package com.ralrovio.adcentral.diagnostic.tray

import com.ralrovio.adcentral.diagnostic.tray.setup.MacRunningAgent

internal object MacRunningAgentsSource : () -> List<MacRunningAgent> {
    override fun invoke(): List<MacRunningAgent> = macRunningAgents()
}
