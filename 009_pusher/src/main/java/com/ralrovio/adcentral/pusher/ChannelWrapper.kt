/*
 * Pairs a channel name with the channel subscribed under it. create subscribes through the given
 * Pusher, while cancel unsubscribes by name on the library client.
 */
package com.ralrovio.adcentral.pusher

class ChannelWrapper(val channelName: String, val channel: Channel) {
    fun cancel(p: com.pusher.client.Pusher) {
        p.unsubscribe(channelName)
    }

    companion object {
        fun create(channelName: String, pusher: Pusher): ChannelWrapper {
            val channel = pusher.subscribe(channelName)
            return ChannelWrapper(channelName, channel)
        }
    }
}
