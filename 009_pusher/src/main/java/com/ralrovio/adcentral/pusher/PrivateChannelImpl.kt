/*
 * Adapts the library's private channel to this package's PrivateChannel. bind registers a listener
 * object that wraps each library event in a PusherEvent before calling the lambda, and trigger
 * forwards the event name and data to the library unchanged.
 */
package com.ralrovio.adcentral.pusher

import com.pusher.client.channel.PrivateChannelEventListener
import com.pusher.client.channel.SubscriptionEventListener

class PrivateChannelImpl(private val delegate: com.pusher.client.channel.PrivateChannel) : PrivateChannel {
    class PrivateChannelEventListenerImpl(private val listener: (PusherEvent) -> Unit) : PrivateChannelEventListener {
        override fun onEvent(event: com.pusher.client.channel.PusherEvent) {
            val wrapped = PusherEvent(event)
            listener.invoke(wrapped)
        }

        // Required by the listener interface; nothing to do for these callbacks.
        override fun onSubscriptionSucceeded(channelName: String) { }
        override fun onAuthenticationFailure(message: String, e: Exception) { }
    }

    override fun bind(eventName: String, listener: (PusherEvent) -> Unit) {
        // The listener is passed as the library's SubscriptionEventListener, which
        // PrivateChannelEventListener extends. Its subscription-success and authentication-failure
        // callbacks do nothing.
        delegate.bind(eventName, PrivateChannelEventListenerImpl(listener) as SubscriptionEventListener)
    }

    override fun trigger(eventName: String, data: String?) {
        delegate.trigger(eventName, data)
    }
}
