/*
 * Holds three optional header values, each null unless passed by name.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

data class SecurityHeaders(
    val uniqueKey: String? = null,
    val riskToken: String? = null,
    val clientIp: String? = null
)
