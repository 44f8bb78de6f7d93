/*
 * Delegates run to the wrapped AgentPreparation and adds no behavior of its own.
 */
package com.ralrovio.adcentral.diagnostic.tray

import com.ralrovio.adcentral.diagnostic.tray.setup.AgentPreparation

internal class PreparationRun(
    private val preparation: AgentPreparation,
) {
    suspend fun run() {
        preparation.run()
    }
}
