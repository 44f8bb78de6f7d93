/*
 * Groups compile-time constants: two header-name strings and one numeric status code.
 */
package com.ralrovio.adcentral.server.base.model

object ServerConstant {
    const val HEADER_AC_CLIENT_VERSION = "X-AC-Client"
    const val HEADER_AC_CLIENT_MIN_VERSION = "X-AC-CLIENT-MIN-VERSION"
    const val STATUS_INVALID_CLIENT_VERSION = 499
}
