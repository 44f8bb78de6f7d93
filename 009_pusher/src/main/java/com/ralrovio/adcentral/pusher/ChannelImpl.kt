package com.ralrovio.adcentral.pusher

class ChannelImpl(private val delegate: com.pusher.client.channel.Channel) : Channel {

    // Wraps each Pusher event before handing it to the listener.
    override fun bind(eventName: String, listener: (PusherEvent) -> Unit) {
        // The !! throws if Pusher ever passes a null event, so the listener always gets a non-null
        // PusherEvent.
        delegate.bind(eventName, com.pusher.client.channel.SubscriptionEventListener { wrapped ->
            listener.invoke(PusherEvent(wrapped!!))
        })
    }
}
