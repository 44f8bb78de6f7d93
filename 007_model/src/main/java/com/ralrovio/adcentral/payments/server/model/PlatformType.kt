/*
 * Platform types; the desktop app is the only value defined.
 */
package com.ralrovio.adcentral.payments.server.model

enum class PlatformType {
    ADCENTRAL_DESKTOP_APP
}
