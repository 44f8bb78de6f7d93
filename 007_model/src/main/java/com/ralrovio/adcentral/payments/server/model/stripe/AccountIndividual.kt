package com.ralrovio.adcentral.payments.server.model.stripe

import kotlinx.serialization.Serializable

/**
 * A hash describing the individual representing the account holder.
 */
@Serializable
data class AccountIndividual(
    val address: AddressDetails? = null,
    val addressKana: AddressKanaDetails? = null,
    val addressKanji: AddressKanjiDetails? = null,
    val dob: AccountDOB? = null,
    val email: String? = null,
    val firstName: String? = null,
    val firstNameKana: String? = null,
    val firstNameKanji: String? = null,
    val fullNameAliases: List<String>? = null,
    val gender: AccountIndividualGender? = null,
    val idNumber: String? = null,
    val idNumberSecondary: String? = null,
    val lastName: String? = null,
    val lastNameKana: String? = null,
    val lastNameKanji: String? = null,
    val maidenName: String? = null,
    val metadata: Map<String, String>? = null,
    val phone: String? = null,
    val politicalExposure: AccountIndividualPoliticalExposure? = null,
    val registeredAddress: AddressDetails? = null,
    val ssnLast4: String? = null,
    val verificationAdditionalDocument: AccountDocument? = null,
    val verificationDocument: AccountDocument? = null
)
