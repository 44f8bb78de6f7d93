/*
 * Carries a failed HTTP status and optional body as an ApiException.
 */
package com.ralrovio.adcentral.diagnostic.tray.models

/**
 * A null payload still prints, e.g. status 404 gives "HTTP 404: null".
 */
class HttpFailureException(
	val status: Int,
	val payload: String?,
) : ApiException("HTTP $status: $payload")
