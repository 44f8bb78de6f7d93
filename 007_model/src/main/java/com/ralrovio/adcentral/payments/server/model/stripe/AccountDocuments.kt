/*
 * Groups lists of file reference strings by document category; every list defaults to null, so
 * decoding input that lacks a category leaves it null.
 */
package com.ralrovio.adcentral.payments.server.model.stripe

import kotlinx.serialization.Serializable

@Serializable
data class AccountDocuments(
    val bankAccountOwnershipVerificationFiles: List<String>? = null,
    val companyLicenseFiles: List<String>? = null,
    val companyMemorandumOfAssociation: List<String>? = null,
    val companyMinisterialDecreeFiles: List<String>? = null,
    val companyRegistrationVerificationFiles: List<String>? = null,
    val companyTaxIdVerificationFiles: List<String>? = null,
    val proofOfRegistrationFiles: List<String>? = null
)
