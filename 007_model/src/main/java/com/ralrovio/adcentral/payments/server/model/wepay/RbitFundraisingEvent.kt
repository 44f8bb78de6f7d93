/*
 * Holds a fundraising event as a kotlinx-serializable record, mapping snake_case keys such as
 * fundraising_goal onto camelCase properties.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only name and uri lack defaults, so a payload missing either fails to decode, while any other
 * absent key becomes null.
 */
@Serializable
data class RbitFundraisingEvent(
    val name: String,
    @SerialName("campaign_category") val campaignCategory: String? = null,
    @SerialName("campaign_team") val campaignTeam: String? = null,
    val currency: String? = null,
    val description: String? = null,
    @SerialName("event_time") val eventTime: Long? = null,
    @SerialName("fundraising_goal") val fundraisingGoal: Int? = null,
    @SerialName("giving_deadline") val givingDeadline: Int? = null,
    @SerialName("photo_uris") val photoUris: List<String>? = null,
    val uri: String,
)
