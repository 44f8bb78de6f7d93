/*
 * Models one current issue record read from JSON with kotlinx.serialization, mapping snake_case
 * keys onto Kotlin properties.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Only issueType and target must be present; absent list keys decode as empty lists and other
 * absent keys as null, though an explicit JSON null still gives null lists.
 */
@Serializable
data class CurrentIssue(
    @SerialName("issue_type")
    val issueType: IssueType,
    @SerialName("additional_documents_required")
    val additionalDocumentsRequired: List<String>? = listOf(),
    val target: CurrentIssueTarget,
    @SerialName("errant_fields")
    val errantFields: JsonElement? = null,
    @SerialName("identity_verification")
    val identityVerification: CurrentIssueIdentityVerification? = null,
    @SerialName("in_review")
    val inReview: List<String>? = listOf(),
    @SerialName("risk_outreach")
    val riskOutReach: CurrentIssueRiskOutReach? = null
)
