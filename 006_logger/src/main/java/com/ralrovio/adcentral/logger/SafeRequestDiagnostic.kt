package com.ralrovio.adcentral.logger

import kotlinx.serialization.Serializable

/**
 * Status and duration may be null.
 */
@Serializable
internal data class SafeRequestDiagnostic(
    val requestId: String,
    val method: String,
    val route: String,
    val status: Int?,
    val durationMs: Long?,
    val headers: Map<String, String>
)
