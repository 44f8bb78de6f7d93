/*
 * Turns AgentUpdates.check into a suspend function value, so each invocation calls check once and
 * returns its UpdateCheckResult.
 */
package com.ralrovio.adcentral.diagnostic.tray

import com.ralrovio.adcentral.diagnostic.tray.updates.AgentUpdates
import com.ralrovio.adcentral.diagnostic.tray.updates.UpdateCheckResult

internal class PublishedUpdateCheck(
    private val updates: AgentUpdates,
) : suspend () -> UpdateCheckResult {
    override suspend fun invoke(): UpdateCheckResult = updates.check()
}
