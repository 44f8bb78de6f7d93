/*
 * Holds one subscription operation's identifiers, type, status, optional free-form JSON metadata,
 * current and next recurring amounts, and timestamps as a kotlinx.serialization data class.
 */
package com.ralrovio.adcentral.payments.server.model

import com.adcentral.client.model.stripe.StripeSubscriptionOperationStatusTypes
import com.adcentral.client.model.stripe.StripeSubscriptionOperationTypes
import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * When decoding, operationId, subscriptionId, accountId, operationType and status must be present;
 * every other property defaults to null, so it may be absent from the input.
 */
@Serializable
data class PaymentSubscriptionOperationResponse(
    val operationId: String,
    val subscriptionId: String,
    val invoiceId: String? = null,
    val accountId: String,
    val referenceId: String? = null,
    val userId: String? = null,
    val storeId: String? = null,
    val workspaceId: String? = null,
    val organizationId: String? = null,
    val operationType: StripeSubscriptionOperationTypes,
    val status: StripeSubscriptionOperationStatusTypes,
    val metadata: JsonElement? = null,
    val currentRecurringAmount: Long? = null,
    val nextRecurringAmount: Long? = null,
    val scheduledEffectiveAt: Instant? = null,
    val canceledAt: Instant? = null,
    val createTime: Instant? = null,
    val updateTime: Instant? = null
)
