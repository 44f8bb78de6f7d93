/*
 * Wraps a private channel subscription so coroutines can suspend until the server confirms it.
 * create registers a listener before the wrapper exists, and that listener later sets the
 * subscribed flag and completes the shared deferred on success, or fails it on authentication
 * failure. awaitSubscribed sees whichever outcome comes first.
 */
package com.ralrovio.adcentral.pusher

import com.pusher.client.channel.PrivateChannelEventListener
import com.pusher.client.channel.PusherEvent
import kotlinx.coroutines.CompletableDeferred

class PrivateChannelWrapper(
    val channelName: String,
    val channel: PrivateChannel
) {
    /**
     * Volatile so that writes from the listener callbacks are visible to readers on other threads.
     */
    @Volatile
    var subscribed: Boolean = false
    internal val subscribedDeferred = CompletableDeferred<Unit>()

    suspend fun awaitSubscribed() {
        // After cancel the flag is false and the deferred is cancelled, so a later await throws
        // CancellationException.
        if (subscribed) return
        subscribedDeferred.await()
    }

    fun cancel(p: Pusher) {
        subscribed = false
        // An already completed deferred is left alone, so an earlier success or failure is kept.
        if (!subscribedDeferred.isCompleted) {
            subscribedDeferred.cancel()
        }
        p.unsubscribe(channelName)
    }

    companion object {
        fun create(channelName: String, pusher: Pusher): PrivateChannelWrapper {
            // lateinit lets the listener refer to the wrapper, which can only be built once
            // subscribePrivate returns the channel; the callbacks need it assigned before they
            // run.
            lateinit var wrapper: PrivateChannelWrapper

            val listener = object : PrivateChannelEventListener {
                override fun onSubscriptionSucceeded(channelName: String) {
                    println("SUBSCRIBED OK -> $channelName")
                    wrapper.subscribed = true
                    if (!wrapper.subscribedDeferred.isCompleted) {
                        wrapper.subscribedDeferred.complete(Unit)
                    }
                }

                override fun onEvent(event: PusherEvent) {
                    // Events are not handled by this listener
                }

                override fun onAuthenticationFailure(message: String, e: Exception?) {
                    println("AUTH FAILURE -> $channelName | $message")
                    if (!wrapper.subscribedDeferred.isCompleted) {
                        wrapper.subscribedDeferred.completeExceptionally(
                            e ?: IllegalStateException("Authentication failure: $message")
                        )
                    }
                }
            }

            val channel = pusher.subscribePrivate(
                channelName,
                listener
            )

            wrapper = PrivateChannelWrapper(channelName, channel)
            return wrapper
        }
    }
}
