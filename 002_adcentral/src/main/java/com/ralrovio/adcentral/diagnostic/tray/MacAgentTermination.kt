/*
 * Exposes macRequestAgentTermination as a singleton of type (MacRunningAgent) -> Boolean, passing
 * its result through.
 */
package com.ralrovio.adcentral.diagnostic.tray

import com.ralrovio.adcentral.diagnostic.tray.setup.MacRunningAgent

internal object MacAgentTermination : (MacRunningAgent) -> Boolean {
    override fun invoke(agent: MacRunningAgent): Boolean = macRequestAgentTermination(agent)
}
