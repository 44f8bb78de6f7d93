/*
 * Holds a checkout product's details as a serializable value; only name is required, and every
 * other field defaults to null.
 */
package com.ralrovio.adcentral.payments.server.model.stripe

import kotlinx.serialization.Serializable

@Serializable
data class ProductDataCheckOut(
  val name: String,
  val description: String? = null,
  val imagesURL: List<String>? = null,
  val metadata: Map<String, String>? = null,
  val taxCodeId: String? = null
)
