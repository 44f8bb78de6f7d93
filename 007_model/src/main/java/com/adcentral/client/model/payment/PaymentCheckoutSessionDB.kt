package com.adcentral.client.model.payment

import kotlinx.serialization.json.JsonElement

/**
 * A checkout session row as stored in the payments server's db, passed on as it is.
 */
typealias PaymentCheckoutSessionDB = JsonElement
