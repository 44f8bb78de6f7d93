/*
 * Serializable grant for one feature field; a missing permission decodes as false.
 */
package com.ralrovio.adcentral.diagnostic.tray.models

import kotlinx.serialization.Serializable

@Serializable
data class WorkflowPermission(
    val feature: String,
    val field: String,
    val permission: Boolean = false,
)
