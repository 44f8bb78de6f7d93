/*
 * Raw auth fields, all nullable strings, including station and workspace ids that Authorized
 * stores as Int.
 */
package com.ralrovio.adcentral.diagnostic.tray.auth

data class EnvAuthData(
    val sessionId: String?,
    val userId: String?,
    val stationId: String?,
    val workspaceId: String?,
    val regionId: String?,
    val deviceId: String?,
)
