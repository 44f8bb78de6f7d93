/*
 * Serializable settings for a mobile test session; only testId must be given, and omitted workflow
 * fields decode as null or an empty list.
 */
package com.ralrovio.adcentral.diagnostic.tray.models

import kotlinx.serialization.Serializable

@Serializable
data class MobileTestSessionConfiguration(
    val testId: String,
    val workflowId: String? = null,
    val workflowPermissions: List<WorkflowPermission> = emptyList(),
)
