/*
 * Groups four nullable identifiers into one value.
 */
package com.ralrovio.adcentral.diagnostic.tray.repositories

/**
 * As a data class, two subscriptions with equal fields compare equal.
 */
data class RealtimeSubscription(
    val workspaceId: Int?,
    val stationId: Int?,
    val userId: String?,
    val sessionId: String?,
)
