package com.adcentral.client.model.payment

import kotlinx.serialization.json.JsonElement

/**
 * A store's payment facilitator row as stored in the payments server's db, passed on as it is.
 */
typealias PaymentFacilitatorStoreDB = JsonElement
