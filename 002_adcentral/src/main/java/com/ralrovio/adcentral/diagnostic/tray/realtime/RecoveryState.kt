/*
 * Outward state of a recovery loop; STOPPED is final.
 */
package com.ralrovio.adcentral.diagnostic.tray.realtime

enum class RecoveryState { CONNECTING, READY, STOPPED }
