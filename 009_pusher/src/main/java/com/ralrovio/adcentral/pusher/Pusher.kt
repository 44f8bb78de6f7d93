package com.ralrovio.adcentral.pusher

import com.ralrovio.adcentral.logger.Logger
import com.pusher.client.channel.PrivateChannelEventListener
import kotlinx.coroutines.delay
import kotlinx.serialization.json.Json
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Wraps the Pusher client. It caches private channel wrappers and queues events while offline,
 * then sends them once the connection reaches CONNECTED.
 */
class Pusher(private val delegate: com.pusher.client.Pusher) {

    companion object {
        /**
         * The logger tag is the library client's class name, not this wrapper's.
         */
        val logger = Logger(com.pusher.client.Pusher::class.simpleName!!)
    }

    /**
     * Events wait here until the next transition into CONNECTED drains them.
     */
    private val pending = ConcurrentLinkedQueue<PendingEvent>()

    private val privateWrappers = ConcurrentHashMap<String, PrivateChannelWrapper>()
    var globalChannel: ChannelWrapper? = null
    var userChannel: PrivateChannelWrapper? = null
    var workspaceChannel: PrivateChannelWrapper? = null
    var stationChannel: PrivateChannelWrapper? = null
    val subscribedChannels = java.util.concurrent.ConcurrentHashMap.newKeySet<String>()

    constructor(
        apiKey: String,
        json: Json
    ) : this(com.pusher.client.Pusher(apiKey)) {
        // Assigns the shared PushSerialization.json, so the most recently constructed instance's
        // Json applies.
        PushSerialization.json = json
    }

    constructor(
        apiKey: String,
        options: PusherOptions,
        json: Json,
    ) : this(com.pusher.client.Pusher(apiKey, options.delegate)) {
        PushSerialization.json = json
    }

    /**
     * "foo" becomes "private-foo"; "private-foo" stays unchanged, so lookups use one key.
     */
    private fun ensurePrivatePrefix(name: String): String =
        if (name.startsWith("private-")) name else "private-$name"

    fun connect() {
        // The listener is attached before connecting so the first CONNECTED transition already
        // flushes the queue.
        attachInternalListener()
        delegate.connect()
    }

    fun connect(
        eventListener: ConnectionEventListener?,
        vararg connectionStates: ConnectionState?
    ) {
        attachInternalListener()
        // This local shadows the field, hence this.delegate below.
        val delegate = eventListener?.let { DelegateConnectionEventListener(it) }
        // A null state stays null rather than being converted.
        val states = connectionStates.map { it?.toPusher() }.toTypedArray()
        this.delegate.connect(delegate, *states)
    }

    fun disconnect() {
        delegate.disconnect()
    }

    fun subscribe(channelName: String): Channel {
        val channel = delegate.subscribe(channelName);
        return ChannelImpl(channel);
    }

    fun subscribePrivate(
        channelName: String,
        listener: PrivateChannelEventListener
    ): PrivateChannel {
        val channel = delegate.subscribePrivate(channelName, listener);
        return PrivateChannelImpl(channel);
    }

    fun unsubscribe(channelName: String) {
        delegate.unsubscribe(channelName)
    }

    fun isConnected(): Boolean {
        return delegate.connection.state == com.pusher.client.connection.ConnectionState.CONNECTED
    }

    private var internalListenerAttached = false

    private fun attachInternalListener() {
        // Repeated connect calls bind the listener at most once.
        if (internalListenerAttached) return
        internalListenerAttached = true

        val listener = object : com.pusher.client.connection.ConnectionEventListener {
            override fun onConnectionStateChange(change: com.pusher.client.connection.ConnectionStateChange) {
                val now = delegate.connection.state
                // Fires on every change into CONNECTED, so reconnects flush the queue too.
                if (now == com.pusher.client.connection.ConnectionState.CONNECTED) {
                    flushPending()
                }
            }

            override fun onError(message: String?, code: String?, e: Exception?) {
                logger.i { "Pusher connection error: message=$message code=$code ex=$e" }
            }
        }

        // Bound to ALL states; the filter above picks out CONNECTED.
        delegate.connection.bind(com.pusher.client.connection.ConnectionState.ALL, listener)
    }

    /**
     * Returns one wrapper per prefixed name. The listener is only used when a new subscription is
     * created; a cached or already-subscribed channel ignores it.
     */
    fun ensurePrivateWrapper(
        rawName: String,
        listener: PrivateChannelEventListener? = null
    ): PrivateChannelWrapper {
        val name = ensurePrivatePrefix(rawName)
        privateWrappers[name]?.let { return it }

        // A channel the client already holds is treated as subscribed immediately, with no
        // callback wait.
        val existing = delegate.getPrivateChannel(name)
        if (existing != null) {
            val wrapper = PrivateChannelWrapper(name, PrivateChannelImpl(existing))
            wrapper.subscribed = true
            privateWrappers[name] = wrapper
            subscribedChannels.add(name)
            return wrapper
        }

        val wrapper = if (listener != null) {
            // Wrap provided listener to also update `subscribed`
            val forwarding = object : PrivateChannelEventListener {
                override fun onSubscriptionSucceeded(channelName: String) {
                    privateWrappers[channelName]?.subscribed = true
                    subscribedChannels.add(channelName)
                    listener.onSubscriptionSucceeded(channelName)
                }

                override fun onAuthenticationFailure(message: String, e: Exception) {
                    privateWrappers[name]?.subscribed = false
                    subscribedChannels.remove(name)
                    listener.onAuthenticationFailure(message, e)
                }

                override fun onEvent(event: com.pusher.client.channel.PusherEvent) {
                    listener.onEvent(event)
                }
            }
            PrivateChannelWrapper(name, PrivateChannelImpl(delegate.subscribePrivate(name, forwarding)!!))
        } else {
            // Default internal listener that tracks `subscribed` and logs auth failures
            val defaultListener = object : PrivateChannelEventListener {
                override fun onSubscriptionSucceeded(channelName: String) {
                    subscribedChannels.add(channelName);
                    privateWrappers[channelName]?.subscribed = true
                }

                override fun onAuthenticationFailure(message: String, e: Exception) {
                    privateWrappers[name]?.subscribed = false
                    subscribedChannels.remove(name)
                    logger.e(e) {
                        "Private channel auth failed for $name: $message"
                    }
                }

                override fun onEvent(event: com.pusher.client.channel.PusherEvent) {}
            }
            PrivateChannelWrapper(name, PrivateChannelImpl(delegate.subscribePrivate(name, defaultListener)!!))
        }

        // Cached so later calls and flushes reuse this subscription instead of subscribing again.
        privateWrappers[name] = wrapper

        return wrapper
    }

    fun enqueue(event: PendingEvent) {
        pending.add(event)
    }

    private fun flushPending() {
        if (pending.isEmpty()) return

        val toSend = mutableListOf<PendingEvent>()
        // Drains a snapshot first, so events re-queued below wait for the next flush instead of
        // looping in this pass.
        while (true) {
            val next = pending.poll() ?: break
            toSend.add(next)
        }

        for ((channelName, eventName, payload) in toSend) {
            try {
                // Only private channels accept client triggers. Public-channel events are logged
                // and dropped, not re-queued.
                if (channelName.startsWith("private-")) {
                    val wrapper = ensurePrivateWrapper(channelName)
                    wrapper.channel.trigger(eventName, payload)
                    logger.i { "\ud83d\udd01 Flushed $eventName to $channelName: $payload" }
                } else {
                    logger.i { "\u26a0\ufe0f Skipped flush for public channel $channelName (cannot trigger from client)" }
                }
            } catch (e: Exception) {
                logger.i { "\u26a0\ufe0f Flush failed for $eventName to $channelName, re-queueing: $e" }
                // A failed event goes back to the queue and is retried on the next CONNECTED
                // transition.
                enqueue(PendingEvent(channelName, eventName, payload))
            }
        }
    }

    /**
     * Returns at once if already subscribed; otherwise checks every pollMs. With the defaults it
     * throws IllegalStateException after 10 s, checking about every 50 ms.
     */
    suspend fun waitForChannelSubscribed(
        wrapper: PrivateChannelWrapper,
        timeoutMs: Long = 10_000L,
        pollMs: Long = 50L
    ) {
        val start = System.currentTimeMillis()
        while (!wrapper.subscribed) {
            // Strict comparison, so the wait can exceed timeoutMs by up to one poll interval.
            if (System.currentTimeMillis() - start > timeoutMs) {
                throw IllegalStateException(
                    "Timed out waiting for channel ${wrapper.channelName} to subscribe. subscribed=${wrapper.subscribed}"
                )
            }
            delay(pollMs)
        }
    }
}
