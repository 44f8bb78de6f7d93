/*
 * Health a connection reports on each poll: still connecting, usable, or broken.
 */
package com.ralrovio.adcentral.diagnostic.tray.realtime

enum class RealtimeHealth { CONNECTING, READY, FAILED }
