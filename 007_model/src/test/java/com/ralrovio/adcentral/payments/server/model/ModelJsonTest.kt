/*
 * Checks JSON handling of model classes with the default Json instance. The round-trip tests
 * decode a literal, check a few fields, encode, and decode again, comparing the whole object
 * through data-class equality. The Stripe request uses camelCase keys and the WePay rbit uses
 * snake_case serial names.
 */
package com.ralrovio.adcentral.payments.server.model

import com.adcentral.client.model.stripe.StripeAccountsTypes
import com.adcentral.client.model.wepay.RbitType
import com.ralrovio.adcentral.payments.server.model.stripe.CreateAccountRequest
import com.ralrovio.adcentral.payments.server.model.stripe.CreateRefundRequest
import com.ralrovio.adcentral.payments.server.model.wepay.PersonRoleType
import com.ralrovio.adcentral.payments.server.model.wepay.Rbit
import com.ralrovio.adcentral.payments.server.model.wepay.WePayPhoneType
import kotlinx.serialization.SerializationException
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertTrue

class ModelJsonTest {
    @Test
    fun stripeAccountRoundTripsAndDefaultsToStandard() {
        val json = """{"email":"owner@example.com","country":"US",
            "individual":{"firstName":"Ada","dob":{"day":10,"month":12,"year":1990},
            "address":{"line1":"1 Main St","postalCode":"94105","country":"US"}}}"""
        val request = Json.decodeFromString<CreateAccountRequest>(json)
        // The input has no type key, so this is the default value.
        assertEquals(StripeAccountsTypes.STANDARD, request.type)
        assertEquals("94105", request.individual?.address?.postalCode)

        val encoded = Json.encodeToString(request)
        // Equality spans the nested individual, dob and address objects, so any field lost on
        // encoding fails the test.
        assertEquals(request, Json.decodeFromString<CreateAccountRequest>(encoded))
    }

    @Test
    fun wePayRbitRoundTripsWithSnakeCaseKeys() {
        // person sits beside phone in one Rbit, and it decodes even though type is phone.
        val json = """{"receive_time":1700000000,"type":"phone","source":"user",
            "phone":{"phone":{"country_code":"+1","phone_number":"5551234567"},"phone_type":"mobile"},
            "person":{"name":{"first":"Ada","last":"Lovelace"},"role":"employee"}}"""
        val rbit = Json.decodeFromString<Rbit>(json)
        assertEquals(RbitType.Phone, rbit.type)
        assertEquals(WePayPhoneType.Mobile, rbit.phone?.phoneType)
        assertEquals(PersonRoleType.Employee, rbit.person?.role)

        val encoded = Json.encodeToString(rbit)
        // Checks the raw keys, because a round trip alone would pass even if both directions used
        // camelCase.
        assertTrue("\"receive_time\":1700000000" in encoded)
        assertTrue("\"country_code\":\"+1\"" in encoded)
        assertEquals(rbit, Json.decodeFromString<Rbit>(encoded))
    }

    @Test
    fun refundWithoutReasonFailsToDecode() {
        assertFailsWith<SerializationException> {
            // The payload carries amount and paymentIntentId but no reason, and the test expects
            // it to be rejected.
            Json.decodeFromString<CreateRefundRequest>("""{"amount":500,"paymentIntentId":"pi_1"}""")
        }
    }
}
