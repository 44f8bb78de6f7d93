/*
 * Wraps a list of Refund entries under a single serialized data field.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.Serializable

@Serializable
data class RefundsCollectionData(val data: List<Refund>)
