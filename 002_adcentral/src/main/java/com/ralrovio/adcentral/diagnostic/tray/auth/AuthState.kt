/*
 * Closed set of authentication states; only Authorized carries the session, user, station and
 * workspace identifiers, with station and workspace as Int.
 */
package com.ralrovio.adcentral.diagnostic.tray.auth

/**
 * Estado de autenticacao.
 */
sealed class AuthState {
    data object Checking : AuthState()

    data class Authorized(
        val sessionId: String,
        val userId: String,
        val stationId: Int,
        val workspaceId: Int,
    ) : AuthState()

    data object Unauthorized : AuthState()

    data object ConnectionFailed : AuthState()
}
