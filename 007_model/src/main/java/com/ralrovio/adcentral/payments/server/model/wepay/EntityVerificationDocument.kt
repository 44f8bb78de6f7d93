/*
 * Decodes one entity verification document from JSON with kotlinx.serialization, renaming the
 * snake_case keys and keeping owner as untyped, nullable JSON.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * creationTime is an Int, so a create_time value outside the Int range fails decoding.
 */
@Serializable
data class EntityVerificationDocument(
    val resource: String,
    val id: String,
    val path: String,
    val owner: JsonElement?,
    @SerialName("create_time") val creationTime: Int,
    val type: String,
    val status: String,
    @SerialName("reject_reason") val rejectReason: Reason)
