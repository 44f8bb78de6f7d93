/*
 * Lists the company structures an account can report, as a serializable enum; with no @SerialName,
 * kotlinx.serialization writes and reads each constant by its exact name, so renaming a constant
 * changes the value seen on the wire.
 */
package com.ralrovio.adcentral.payments.server.model.stripe

import kotlinx.serialization.Serializable

@Serializable
enum class AccountCompanyStructure {
    MULTI_MEMBER_LLC,
    PRIVATE_CORPORATION,
    PRIVATE_PARTNERSHIP,
    PUBLIC_CORPORATION,
    PUBLIC_PARTNERSHIP,
    SINGLE_MEMBER_LLC,
    SOLE_PROPRIETORSHIP,
    UNINCORPORATED_ASSOCIATION,
    INCORPORATED_NON_PROFIT,
    UNINCORPORATED_NON_PROFIT,
    GOVERNMENT_INSTRUMENTALITY,
    GOVERNMENTAL_UNIT,
    TAX_EXEMPT_GOVERNMENT_INSTRUMENTALITY,
    LLC,
    SOLE_ESTABLISHMENT,
    FREE_ZONE_LLC,
    FREE_ZONE_ESTABLISHMENT,
    REGISTERED_CHARITY,
    NIL,
    INCORPORATED_PARTNERSHIP,
    UNINCORPORATED_PARTNERSHIP,
    PRIVATE_COMPANY,
    PUBLIC_COMPANY
}
