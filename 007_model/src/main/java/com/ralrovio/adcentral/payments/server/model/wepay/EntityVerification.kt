/*
 * Models an entity's verification status, issues and documents for kotlinx.serialization decoding.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent documents decode as an empty list, whose entries may be null.
 */
@Serializable
data class EntityVerification (
    val verified: Boolean,
    @SerialName("current_issues")
    val currentIssues: List<CurrentIssue>,
    val documents: List<EntityVerificationDocument?> = listOf(),
)
