/*
 * Request payload for creating a legal entity, combining country, controller and terms-of-service
 * data; termsOfService is written as terms_of_service in the serialized form.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * rbits defaults to null, so callers may leave it out when constructing the request.
 */
@Serializable
data class CreateLegalEntityRequest(
    val country:String,
    val controller:LegalEntityController,
    @SerialName("terms_of_service")
    val termsOfService:TermsOfService,
    val rbits:List<Rbit>?=null
)
