/*
 * Serializable record of a workspace: its ids, owning organization id, name and language.
 */
package com.ralrovio.adcentral.diagnostic.tray.models

import kotlinx.serialization.Serializable

@Serializable
data class Workspace(
    val id: Int,
    val organizationId: Int,
    val uuid: String,
    val name: String,
    val language: String
)
