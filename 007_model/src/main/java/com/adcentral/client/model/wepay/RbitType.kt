/*
 * Sixteen types in alphabetical order of serial name; JSON must use the serial name, so "phone"
 * decodes to Phone, as ModelJsonTest checks.
 */
package com.adcentral.client.model.wepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One type per rbit body of Rbit; the wire values are the snake_case serial names.
 */
@Serializable
enum class RbitType {
    @SerialName("address") Address,
    @SerialName("auto_billing") AutoBilling,
    @SerialName("business_description") BusinessDescription,
    @SerialName("business_name") BusinessName,
    @SerialName("external_account") ExternalAccount,
    @SerialName("fundraising_event") FundraisingEvent,
    @SerialName("fundraising_update") FundraisingUpdate,
    @SerialName("industry_code") IndustryCode,
    /**
     * Mfa has only its first letter capitalised, while its serial name is all lowercase.
     */
    @SerialName("mfa") Mfa,
    @SerialName("partner_service") PartnerService,
    @SerialName("person") Person,
    @SerialName("phone") Phone,
    @SerialName("project") Project,
    @SerialName("revenue") Revenue,
    @SerialName("transaction_details") TransactionDetails,
    @SerialName("website") Website,
}
