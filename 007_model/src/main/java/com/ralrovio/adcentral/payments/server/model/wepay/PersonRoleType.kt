/*
 * Enumerates person roles, each serialized through kotlinx.serialization as its lowercase
 * SerialName text.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class PersonRoleType {
    @SerialName("employee") Employee,
    @SerialName("fundraiser") Fundraiser,
    /**
     * Multi-word roles use underscores between words.
     */
    @SerialName("fundraising_team_captain") FundraisingTeamCaptain,
    @SerialName("other_third_party") OtherThirdParty
}
