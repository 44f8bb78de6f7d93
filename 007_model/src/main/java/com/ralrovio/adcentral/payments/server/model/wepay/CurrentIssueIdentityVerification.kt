/*
 * Holds one identity-verification issue: a path, requested document names and a message.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key requested_documents fills requestedDocuments, and all three fields are required.
 */
@Serializable
data class CurrentIssueIdentityVerification(
    val path: String,
    @SerialName("requested_documents")
    val requestedDocuments: List<String>,
    val message: String
)
