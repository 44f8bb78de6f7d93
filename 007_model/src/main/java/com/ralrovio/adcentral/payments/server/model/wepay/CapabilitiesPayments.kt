/*
 * Maps a payments capability JSON object onto a Kotlin class.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * A missing current_issues key falls back to an empty list, but enabled has no default, so its key
 * must be present.
 */
@Serializable
data class CapabilitiesPayments(
    val enabled: Boolean,
    @SerialName("current_issues")
    val currentIssues: List<CurrentIssue>?=emptyList(),
    @SerialName("upcoming_issues")
    val upComingIssues: JsonElement? = null
)
