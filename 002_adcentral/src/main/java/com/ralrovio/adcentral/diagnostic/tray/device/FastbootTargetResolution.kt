/*
 * Outcome of a Fastboot identity lookup: one verified target, no device, or ambiguity with a
 * reason.
 */
package com.ralrovio.adcentral.diagnostic.tray.device

sealed interface FastbootTargetResolution {
    data class Match(val target: VerifiedFastbootTarget) : FastbootTargetResolution
    data object NotFound : FastbootTargetResolution
    data class Ambiguous(val reason: String) : FastbootTargetResolution
}
