/*
 * Holds optional campaign page and title update strings under snake_case JSON keys; a missing key
 * decodes as null.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RbitFundraisingUpdate(
    @SerialName("campaign_page_update") val campaignPageUpdate: String? = null,
    @SerialName("campaign_title_update") val campaignTitleUpdate: String? = null
)
