/*
 * A serializable model with a single required email field; decoding fails when the field is
 * absent.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.Serializable

@Serializable
data class LegalEntityController(val email: String)
