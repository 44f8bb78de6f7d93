/*
 * Checks whether the authorized station's session is still active and starts or stops device
 * processing to match. It loops while the scope is active and the subscription is current, ending
 * after one successful query or when auth no longer matches the subscription.
 */
package com.ralrovio.adcentral.diagnostic.tray

import com.ralrovio.adcentral.diagnostic.tray.auth.AuthState
import com.ralrovio.adcentral.diagnostic.tray.repositories.RealtimeSubscription
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withTimeoutOrNull

internal class StationResync(
    private val scope: CoroutineScope,
    private val dependencies: RootDependencies
) {
    suspend operator fun invoke(subscription: RealtimeSubscription) {
        while (scope.isActive && dependencies.pusherRepository.isCurrentSubscription(subscription)) {
            try {
                // Auth state is reread on every pass, so a logout or station switch during retries
                // ends the loop.
                val authorizedState = dependencies.authManager.authStateFlow.value as? AuthState.Authorized ?: return
                if (subscription.workspaceId != authorizedState.workspaceId) return
                if (subscription.stationId != authorizedState.stationId) return

                // A timed-out status query is retried after a pause.
                val active = withTimeoutOrNull(15_000L) {
                    dependencies.coreRepository.getStationSessionStatus(
                        workspaceId = authorizedState.workspaceId,
                        stationId = authorizedState.stationId
                    )
                } ?: run {
                    delay(5_000L)
                    continue
                }
                // Rechecked after the query, because the subscription may have been replaced while
                // it ran.
                if (!dependencies.pusherRepository.isCurrentSubscription(subscription)) return

                // One successful query always ends the loop, whether processing was stopped or
                // started.
                if (!active || serverUpdateRequired) {
                    stopDeviceProcessing(dependencies)
                } else {
                    startDeviceProcessing(dependencies, resourcesDir)
                    dependencies.deviceManager?.refreshConnectedDevices("realtime-resync")
                }
                return
            } catch (exception: CancellationException) {
                throw exception
            } catch (exception: Exception) {
                println("Station resync failed; retrying (${exception::class.simpleName})")
                delay(5_000L)
            }
        }
    }
}
