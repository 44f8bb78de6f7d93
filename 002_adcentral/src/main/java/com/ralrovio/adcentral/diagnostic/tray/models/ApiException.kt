package com.ralrovio.adcentral.diagnostic.tray.models

/**
 * Base class for all custom API exceptions.
 */
sealed class ApiException(
    message: String? = null,
    cause: Throwable? = null
) : RuntimeException(message, cause)
