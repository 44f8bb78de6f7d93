/*
 * Serializable person name with required, non-null first and last strings.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.Serializable

@Serializable
data class PersonName(val first: String, val last: String)
