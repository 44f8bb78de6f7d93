/*
 * Describes one Rbit record as a serializable data class: snake_case JSON keys map to camelCase
 * properties through SerialName, and each typed sub-object such as address, person or website has
 * its own nullable slot.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import com.adcentral.client.model.wepay.RbitSourceType
import com.adcentral.client.model.wepay.RbitType
import com.adcentral.client.model.wepay.ResourceType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only receiveTime, type and source have no default, so decoding input that lacks receive_time,
 * type or source throws a SerializationException. Every other key may be absent and decodes to
 * null. The create and receive times are kept as raw Long values, with no unit conversion in this
 * class.
 */
@Serializable
data class Rbit (
    val id: String? = null,
    val owner: Resource? = null,
    val resource: ResourceType? = null,
    @SerialName("create_time") val createTime: Long? = null,
    @SerialName("receive_time") val receiveTime: Long,
    val type: RbitType,
    val source: RbitSourceType,
    val state: RbitStateType? = null,
    val address: RbitAddress? = null,
    @SerialName("auto_billing") val autoBilling: RbitAutoBilling? = null,
    @SerialName("business_description") val businessDescription: RbitBusinessDescription? = null,
    @SerialName("business_name") val businessName: RbitBusinessName? = null,
    @SerialName("external_account") val externalAccount: RbitExternalAccount? = null,
    @SerialName("fundraising_event") val fundraisingEvent: RbitFundraisingEvent? = null,
    @SerialName("fundraising_update") val fundraisingUpdate: RbitFundraisingUpdate? = null,
    @SerialName("industry_code") val industryCode: RbitIndustryCode? = null,
    val mfa: RbitMfa? = null,
    @SerialName("partner_service") val partnerService: RbitPartnerService? = null,
    val person: RbitPerson? = null,
    val phone: RbitPhone? = null,
    val project: RbitProject? = null,
    val revenue: RbitRevenue? = null,
    @SerialName("transaction_details") val transactionDetails: RbitTransactionDetails? = null,
    val website: RbitWebsite? = null,
)
