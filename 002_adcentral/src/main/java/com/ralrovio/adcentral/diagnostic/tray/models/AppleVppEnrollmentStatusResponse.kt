/*
 * Serializable reply with a single flag; decoding fails if enrolled is absent, since it has no
 * default.
 */
package com.ralrovio.adcentral.diagnostic.tray.models

import kotlinx.serialization.Serializable

@Serializable
data class AppleVppEnrollmentStatusResponse(val enrolled: Boolean)
