/*
 * Wraps a lower-level throwable as an ApiException, keeping it as the cause.
 */
package com.ralrovio.adcentral.diagnostic.tray.models

class NetworkFailureException(cause: Throwable) : ApiException(cause = cause)
