/*
 * Serializable wrapper holding one generation counter as a Long.
 */
package com.ralrovio.adcentral.diagnostic.tray.models

import kotlinx.serialization.Serializable

@Serializable
data class ExternalDiagnosticsGenerationResponse(val generation: Long)
