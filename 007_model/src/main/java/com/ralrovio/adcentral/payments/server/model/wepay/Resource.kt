/*
 * Serializable reference to a resource by id and type; path falls back to null when the input
 * omits it.
 */
package com.ralrovio.adcentral.payments.server.model.wepay

import com.adcentral.client.model.wepay.ResourceType

import kotlinx.serialization.Serializable

@Serializable
data class Resource(
    val id: String,
    val resource: ResourceType,
    val path: String? = null
)
