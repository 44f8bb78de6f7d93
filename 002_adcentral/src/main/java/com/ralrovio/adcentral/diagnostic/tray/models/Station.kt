/*
 * Holds one station record as a kotlinx-serializable value, with its workspace link, optional
 * grading and workflow ids, workflow permissions, active flag and Wi-Fi credentials.
 */
package com.ralrovio.adcentral.diagnostic.tray.models

import kotlinx.serialization.Serializable

/**
 * Only workspace, workflowId and workflowPermissions have defaults, so decoding fills these three
 * when their keys are absent from the input.
 */
@Serializable
data class Station(
    val id: Int,
    val workspaceId: Int,
    val workspace: Workspace? = null,
    val uuid: String,
    val name: String,
    val gradingId: Int?,
    val workflowId: Int? = null,
    val workflowPermissions: List<WorkflowPermission> = emptyList(),
    val active: Boolean,
    val wifiSSID: String?,
    val wifiPassword: String?
)
