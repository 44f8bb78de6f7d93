/*
 * Defines the serializable body for creating an rbit record. Four required fields give the
 * associated resource, the receive time, the rbit type and its source, while each optional block
 * carries one kind of detail; kotlinx.serialization turns an instance into JSON.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import com.adcentral.client.model.wepay.RbitSourceType
import com.adcentral.client.model.wepay.RbitType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreateRbitRequest(
    @SerialName("associated_resource") 
    val associatedResource: Resource,
    @SerialName("receive_time")
    val receiveTime: Long,
    val type: RbitType,
    val source: RbitSourceType,
    val address: RbitAddress? = null,
    @SerialName("auto_billing")
    val autoBilling: RbitAutoBilling? = null,
    @SerialName("business_description") 
    val businessDescription: RbitBusinessDescription? = null,
    @SerialName("business_name") 
    val businessName: RbitBusinessName? = null,
    @SerialName("external_account")
    val externalAccount: RbitExternalAccount? = null,
    @SerialName("fundraising_event")
    val fundraisingEvent: RbitFundraisingEvent? = null,
    @SerialName("fundraising_update")
    val fundraisingUpdate: RbitFundraisingUpdate? = null,
    @SerialName("industry_code")
    val industryCode: RbitIndustryCode? = null,
    val mfa: RbitMfa? = null,
    @SerialName("partner_service")
    val partnerService: RbitPartnerService? = null,
    val person: RbitPerson? = null,
    val phone: RbitPhone? = null,
    val project: RbitProject? = null,
    val revenue: RbitRevenue? = null,
    @SerialName("transaction_details")
    val transactionDetails: RbitTransactionDetails? = null,
    val website: RbitWebsite? = null
)
