/*
 * Serializable response holding a status code, plus an optional parsed JSON body and optional raw
 * body text.
 */
package com.ralrovio.adcentral.diagnostic.tray.models

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class AppleVppApiResponse(
    val status: Int,
    val body: JsonElement? = null,
    val rawBody: String? = null
)
