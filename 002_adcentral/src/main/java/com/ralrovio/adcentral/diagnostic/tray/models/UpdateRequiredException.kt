/*
 * Exception with a fixed "Update required" message and an optional, possibly null payload string.
 */
package com.ralrovio.adcentral.diagnostic.tray.models

class UpdateRequiredException(
    val payload: String?,
) : ApiException(message = "Update required")
