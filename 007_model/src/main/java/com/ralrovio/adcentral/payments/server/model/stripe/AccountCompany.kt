/*
 * Holds a company's account details as one immutable serializable value; every field is nullable
 * and defaults to null, so any subset of fields can be built or decoded.
 */
package com.ralrovio.adcentral.payments.server.model.stripe

import kotlinx.serialization.Serializable

/**
 * With kotlinx.serialization, a missing key decodes to its null default instead of failing, and
 * null-default properties are left out when encoding unless the format's encodeDefaults setting is
 * on.
 */
@Serializable
data class AccountCompany(
    val address: AddressDetails? = null,
    val addressKana: AddressKanaDetails? = null,
    val addressKanji: AddressKanjiDetails? = null,
    val directorProvided: Boolean? = null,
    val executivesProvided: Boolean? = null,
    val exportLicenseId: String? = null,
    val exportPurposeCode: String? = null,
    val name: String? = null,
    val nameKana: String? = null,
    val nameKanji: String? = null,
    val ownerProvided: Boolean? = null,
    val ownershipDeclaration: AcceptData? = null,
    val phone: String? = null,
    val registrationNumber: String? = null,
    val structure: AccountCompanyStructure? = null,
    val taxId: String? = null,
    val taxIdRegistrar: String? = null,
    val vatId: String? = null,
    val verificationDocument: AccountDocument? = null
)
