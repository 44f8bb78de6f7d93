/*
 * Exposes macRequestAgentTermination as a singleton of type (MacRunningAgent) -> Boolean,
 * returning its result.
 */
package com.ralrovio.adcentral.diagnostic.tray

import com.ralrovio.adcentral.diagnostic.tray.setup.MacRunningAgent

internal object LegacyMacAgentTermination : (MacRunningAgent) -> Boolean {
    override fun invoke(agent: MacRunningAgent): Boolean = macRequestAgentTermination(agent)
}
