/*
 * Serializable request payload that pairs a card holder's name and required address with a token,
 * plus optional contact, entity, account and plain security values.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import com.adcentral.client.model.payment.SecurityValuesAdCentralPlain
import kotlinx.serialization.Serializable

/**
 * Only holderName, address and token are required; when recurringMethod is omitted it becomes
 * true, but an explicit null is still accepted.
 */
@Serializable
data class CreateWePayCreditCardPaymentMethodRequest(
    val holderName: String,
    val email: String? = null,
    val phone: PhoneRequest? = null,
    val address: AddressRequest,
    val token: String,
    val legalEntityId: String?=null,
    val accountId: String? = null,
    val recurringMethod:Boolean? = true,

    val plainUserValues: SecurityValuesAdCentralPlain?=null,
)
