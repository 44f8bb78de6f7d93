/*
 * Holds one validated login redirect's values plus the PKCE code verifier for its handler.
 */
package com.ralrovio.adcentral.diagnostic.tray

internal class AuthCallback(
    val code: String,
    val region: String,
    val userId: String,
    val workspaceId: Int,
    val stationId: Int,
    val codeVerifier: String,
    internal val workspaceName: String,
    internal val stationName: String,
)
