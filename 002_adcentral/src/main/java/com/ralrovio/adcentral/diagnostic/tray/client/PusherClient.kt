/*
 * Bundles a Pusher with a function that turns a list of strings into a RealtimeHealth, and adds no
 * behaviour of its own.
 */
package com.ralrovio.adcentral.diagnostic.tray.client

import com.ralrovio.adcentral.diagnostic.tray.realtime.RealtimeHealth
import com.ralrovio.adcentral.pusher.Pusher

class PusherClient(
    val pusher: Pusher,
    val health: (List<String>) -> RealtimeHealth
) {

}
