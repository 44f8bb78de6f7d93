/*
 * Holds an account's capability flags as one serializable value, with a nullable Boolean for each
 * payment method, card issuing, US tax reporting and transfers. Every property defaults to null,
 * so decoding a partial object leaves absent keys null, and callers can tell an unreported
 * capability (null) apart from one set to true or false.
 */
package com.ralrovio.adcentral.payments.server.model.stripe

import kotlinx.serialization.Serializable

@Serializable
data class AccountCapabilities(
    val acssDebitPayments: Boolean? = null,
    val affirmPayments: Boolean? = null,
    val afterpayClearPayPayments: Boolean? = null,
    val auBecsDebitPayments: Boolean? = null,
    val bacsDebitPayments: Boolean? = null,
    val bancontactPayments: Boolean? = null,
    val bankTransferPayments: Boolean? = null,
    val blikPayments: Boolean? = null,
    val boletoPayments: Boolean? = null,
    val cardIssuing: Boolean? = null,
    val cardPayments: Boolean? = null,
    val cartesBancairesPayments: Boolean? = null,
    val cashappPayments: Boolean? = null,
    val epsPayments: Boolean? = null,
    val fpxPayments: Boolean? = null,
    val giroPayPayments: Boolean? = null,
    val grabpayPayments: Boolean? = null,
    val idealPayments: Boolean? = null,
    val indiaInternationalPayments: Boolean? = null,
    val jcbPayments: Boolean? = null,
    val klarnaPayments: Boolean? = null,
    val konbiniPayments: Boolean? = null,
    val legacyPayments: Boolean? = null,
    val linkPayments: Boolean? = null,
    val oxxoPayments: Boolean? = null,
    val p24Payments: Boolean? = null,
    val paynowPayments: Boolean? = null,
    val promptpayPayments: Boolean? = null,
    val revolutPayPayments: Boolean? = null,
    val sepaDebitPayments: Boolean? = null,
    val sofortPayments: Boolean? = null,
    val taxReportingUs1099K: Boolean? = null,
    val taxReportingUs1099Misc: Boolean? = null,
    val transfers: Boolean? = null,
    val usBankAccountAchPayments: Boolean? = null,
    val zipPayments: Boolean? = null,
)
