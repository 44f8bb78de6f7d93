/*
 * Maps a payouts capability JSON object onto a Kotlin class with the same fields as the payments
 * one.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * upcoming_issues stays untyped JSON and is null when absent, so its structure is not checked when
 * decoding.
 */
@Serializable
data class CapabilitiesPayouts(
    val enabled: Boolean,
    @SerialName("current_issues")
    val currentIssues: List<CurrentIssue>?=emptyList(),
    @SerialName("upcoming_issues")
    val upComingIssues: JsonElement? = null
)
