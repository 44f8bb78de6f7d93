/*
 * Wraps the Pusher client so that client events can be queued while the connection or a private
 * channel is not ready, and sends them once the connection reaches CONNECTED. The listener that
 * flushes the queue is bound by connect, so events queued before any connect call stay queued
 * until connect is called and the state becomes CONNECTED. Private channel wrappers are cached by
 * their "private-"-prefixed name, and subscribedChannels stops the subscribe extensions from
 * subscribing twice. Those extensions decode each incoming event with PushSerialization.json and
 * pass it to MessageDispatcher. sendMessage serializes by message family, then either triggers at
 * once or queues the event.
 */
package com.ralrovio.adcentral.pusher

import com.ralrovio.adcentral.logger.Logger
import com.pusher.client.channel.PrivateChannelEventListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * The two secondary constructors also assign PushSerialization.json, which every encode and decode
 * below reads.
 */
class Pusher(private val delegate: com.pusher.client.Pusher) {

    companion object {
        /**
         * The logger is public so the public inline extensions below can log through it, since
         * public inline bodies cannot reach private members.
         */
        val logger = Logger(com.pusher.client.Pusher::class.simpleName!!)
    }

    /**
     * Events wait here in FIFO order; enqueue adds to the queue from any thread and flushPending
     * drains it.
     */
    private val pending = ConcurrentLinkedQueue<PendingEvent>()

    /**
     * SupervisorJob keeps one failed flush coroutine from cancelling later ones, and the IO
     * dispatcher runs their polling waits.
     */
    private val flushScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Keys are always prefixed names such as "private-orders", so callers may pass either form and
     * get the same wrapper.
     */
    private val privateWrappers = ConcurrentHashMap<String, PrivateChannelWrapper>()
    /**
     * The subscribe extensions set these four fields to the wrapper they last created.
     */
    var globalChannel: ChannelWrapper? = null
    var userChannel: PrivateChannelWrapper? = null
    var workspaceChannel: PrivateChannelWrapper? = null
    var stationChannel: PrivateChannelWrapper? = null
    /**
     * The subscribe extensions add a name here before the subscription completes, which is what
     * makes them skip a second call. The private listeners add the name on success and remove it
     * on auth failure.
     */
    val subscribedChannels = java.util.concurrent.ConcurrentHashMap.newKeySet<String>()

    constructor(
        apiKey: String,
        json: Json
    ) : this(com.pusher.client.Pusher(apiKey)) {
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
     * For example, "orders" becomes "private-orders", and "private-orders" is returned unchanged.
     */
    private fun ensurePrivatePrefix(name: String): String =
        if (name.startsWith("private-")) name else "private-$name"

    /**
     * The internal listener is attached before connecting so that the first CONNECTED transition
     * already flushes the queue.
     */
    fun connect() {
        attachInternalListener()
        delegate.connect()
    }

    /**
     * A null eventListener passes null through to the client, and each null state maps to a null
     * library state.
     */
    fun connect(
        eventListener: ConnectionEventListener?,
        vararg connectionStates: ConnectionState?
    ) {
        attachInternalListener()
        // This local shadows the field, so the call below uses this.delegate explicitly.
        val delegate = eventListener?.let { DelegateConnectionEventListener(it) }
        val states = connectionStates.map { it?.toPusher() }.toTypedArray()
        this.delegate.connect(delegate, *states)
    }

    fun disconnect() {
        delegate.disconnect()
    }

    /**
     * Each call builds a new ChannelImpl and does not record it in privateWrappers or
     * subscribedChannels.
     */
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

    /**
     * Only CONNECTED counts, so CONNECTING and RECONNECTING both return false and sendMessage
     * queues the event.
     */
    fun isConnected(): Boolean {
        return delegate.connection.state == com.pusher.client.connection.ConnectionState.CONNECTED
    }

    /**
     * This flag makes repeated connect calls bind the listener only once.
     */
    private var internalListenerAttached = false

    private fun attachInternalListener() {
        if (internalListenerAttached) return
        internalListenerAttached = true

        val listener = object : com.pusher.client.connection.ConnectionEventListener {
            override fun onConnectionStateChange(change: com.pusher.client.connection.ConnectionStateChange) {
                // The listener reads the current state rather than the change. It flushes on every
                // transition that finds the connection CONNECTED, reconnects included.
                val now = delegate.connection.state
                if (now == com.pusher.client.connection.ConnectionState.CONNECTED) {
                    flushPending()
                }
            }

            override fun onError(message: String?, code: String?, e: Exception?) {
                logger.i { "Pusher connection error: message=$message code=$code ex=$e" }
            }
        }

        // The listener is bound for ALL states, and connection errors are only logged.
        delegate.connection.bind(com.pusher.client.connection.ConnectionState.ALL, listener)
    }

    /**
     * The wrapper is found along one of three paths: the cached one, an adopted channel the client
     * already holds (marked subscribed at once), or a new subscription. The listener argument only
     * matters on the third path.
     */
    fun ensurePrivateWrapper(
        rawName: String,
        listener: PrivateChannelEventListener? = null
    ): PrivateChannelWrapper {
        val name = ensurePrivatePrefix(rawName)
        privateWrappers[name]?.let { return it }

        // A channel the client already knows is treated as subscribed without checking its state.
        val existing = delegate.getPrivateChannel(name)
        if (existing != null) {
            val wrapper = PrivateChannelWrapper(name, PrivateChannelImpl(existing))
            wrapper.subscribed = true
            privateWrappers[name] = wrapper
            subscribedChannels.add(name)
            return wrapper
        }

        // The caller's listener is wrapped so that the subscribed flag and subscribedChannels are
        // updated before each callback is forwarded.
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

        // The wrapper is cached so that later calls and the listeners' lookups by name find it.
        privateWrappers[name] = wrapper

        return wrapper
    }

    /**
     * Enqueueing does not start a flush; the event waits for the next transition to CONNECTED.
     */
    fun enqueue(event: PendingEvent) {
        pending.add(event)
    }

    /**
     * The queue is drained synchronously on the listener's thread, and sending happens in one
     * coroutine.
     */
    private fun flushPending() {
        if (pending.isEmpty()) return

        val toSend = mutableListOf<PendingEvent>()
        // Events enqueued after this loop ends, re-queued failures included, stay queued until the
        // next flush.
        while (true) {
            val next = pending.poll() ?: break
            toSend.add(next)
        }

        // Sent in order from one coroutine, so the connection's event thread does not wait.
        flushScope.launch {
            // Each PendingEvent destructures as channel name, event name and payload.
            for ((channelName, eventName, payload) in toSend) {
                try {
                    if (channelName.startsWith("private-")) {
                        val wrapper = ensurePrivateWrapper(channelName)
                        // On a reconnect the client subscribes its channels again after CONNECTED,
                        // and a trigger before that throws, so each channel gets up to 10 s.
                        withTimeout(10_000L) {
                            // The wait polls the client's own channel state every 50 ms, so about
                            // 200 checks fit in 10 s. A timeout throws
                            // TimeoutCancellationException, which the catch below handles by
                            // re-queueing.
                            while (delegate.getPrivateChannel(channelName)?.isSubscribed != true) delay(50L)
                        }
                        wrapper.channel.trigger(eventName, payload)
                        logger.i { "\ud83d\udd01 Flushed $eventName to $channelName: $payload" }
                    } else {
                        // Events for public channels are dropped, not re-queued.
                        logger.i { "\u26a0\ufe0f Skipped flush for public channel $channelName (cannot trigger from client)" }
                    }
                } catch (e: Exception) {
                    // The event goes to the tail of the queue and is not retried in this loop.
                    logger.i { "\u26a0\ufe0f Flush failed for $eventName to $channelName, re-queueing: $e" }
                    enqueue(PendingEvent(channelName, eventName, payload))
                }
            }
        }
    }

    /**
     * The wait polls the wrapper's subscribed flag, which the listeners set, and returns at once
     * if the flag is already true. With the defaults it checks about every 50 ms and throws
     * IllegalStateException once more than 10000 ms have passed.
     */
    suspend fun waitForChannelSubscribed(
        wrapper: PrivateChannelWrapper,
        timeoutMs: Long = 10_000L,
        pollMs: Long = 50L
    ) {
        val start = System.currentTimeMillis()
        while (!wrapper.subscribed) {
            if (System.currentTimeMillis() - start > timeoutMs) {
                throw IllegalStateException(
                    "Timed out waiting for channel ${wrapper.channelName} to subscribe. subscribed=${wrapper.subscribed}"
                )
            }
            delay(pollMs)
        }
    }
}

/**
 * This top-level copy of ensurePrivatePrefix exists because the public inline extensions below
 * cannot call the private member.
 */
fun ensurePrivate(name: String): String =
    if (name.startsWith("private-")) name else "private-$name"

/**
 * Subscribes to the public global channel and dispatches each decoded message.
 */
inline fun <reified T> Pusher.subscribeGlobal() {
    // T is reified so that decodeFromString<T> can pick the serializer at each call site.
    val globalName = ChannelName.Global.serialize()

    // Prevent duplicate subscription
    if (!subscribedChannels.add(globalName)) {
        return
    }

    val channelWrapper = ChannelWrapper.create(globalName, this)
    // An event that fails to decode is logged and dropped, and the dispatcher never sees it.
    channelWrapper.channel.bind(ChannelName.Global.type) { ev ->
        val data = ev.data
        try {
            val msg = PushSerialization.json.decodeFromString<T>(data)
            MessageDispatcher.dispatch(msg)
        } catch (e: Exception) {
            Pusher.logger.i { "⚠️ Failed to decode Global message: $e" }
        }
    }

    globalChannel = channelWrapper
}

inline fun <reified T> Pusher.subscribeUser(
    userId: String,
) {
    // For example, a user channel name without the prefix gets "private-" added, matching the keys
    // ensurePrivateWrapper uses.
    val userName = ensurePrivate(ChannelName.User(userId).serialize())

    if (!subscribedChannels.add(userName)) {
        return
    }

    val channelWrapper = PrivateChannelWrapper.create(userName, this)
    // The event name is fixed, so only "UserV1" events on this channel reach the dispatcher.
    channelWrapper.channel.bind("UserV1") { ev ->
        val data = ev.data
        try {
            val msg = PushSerialization.json.decodeFromString<T>(data)
            MessageDispatcher.dispatch(msg)
        } catch (e: Exception) {
            Pusher.logger.i { "⚠️ Failed to decode User message: $e" }
        }
    }

    userChannel = channelWrapper
}

inline fun <reified T> Pusher.subscribeWorkspace(
    workspaceId: String,
) {
    val workspaceName = ensurePrivate(ChannelName.Workspace(workspaceId).serialize())

    if (!subscribedChannels.add(workspaceName)) {
        return
    }

    val channelWrapper = PrivateChannelWrapper.create(workspaceName, this)
    channelWrapper.channel.bind("WorkspaceV1") { ev ->
        channelWrapper.subscribed = true
        val data = ev.data
        try {
            val msg = PushSerialization.json.decodeFromString<T>(data)
            MessageDispatcher.dispatch(msg)
        } catch (e: Exception) {
            Pusher.logger.i { "⚠️ Failed to decode Workspace message: $e" }
        }
    }

    workspaceChannel = channelWrapper
}

inline fun <reified T> Pusher.subscribeStation(
    stationId: String,
) {
    val stationName = ensurePrivate(ChannelName.Station(stationId).serialize())

    if (!subscribedChannels.add(stationName)) {
        return
    }

    val channelWrapper = PrivateChannelWrapper.create(stationName, this)
    channelWrapper.channel.bind("StationV1") { ev ->
        val data = ev.data
        try {
            val msg = PushSerialization.json.decodeFromString<T>(data)
            MessageDispatcher.dispatch(msg)
        } catch (e: Exception) {
            Pusher.logger.i { "⚠️ Failed to decode Station message: $e" }
        }
    }

    stationChannel = channelWrapper
}

/**
 * The message is checked and serialized first. It is triggered at once when connected and the
 * channel is ready, and queued otherwise.
 */
suspend fun Pusher.sendMessage(
    channelName: ChannelName,
    eventName: String,
    message: PushMessage,
) {
    // Both require checks throw IllegalArgumentException before anything is serialized or queued.
    require(eventName.startsWith("client-")) { "Client events must start with 'client-'" }
    require(channelName !is ChannelName.Global) {
        "Cannot trigger events on public channels from the client. Publish Global from your server."
    }

    val chName = ensurePrivate(channelName.serialize())
    val json = PushSerialization.json
    // PolymorphicSerializer writes the class discriminator for the matched family. The branches
    // are tested in order, so a message that belongs to two families uses the first match.
    val payload: String = when (message) {
        is WorkspacePushMessage ->
            json.encodeToString(PolymorphicSerializer(WorkspacePushMessage::class), message)
        is StationPushMessage ->
            json.encodeToString(PolymorphicSerializer(StationPushMessage::class), message)
        is UserPushMessage ->
            json.encodeToString(PolymorphicSerializer(UserPushMessage::class), message)
        is StorePushMessage ->
            json.encodeToString(PolymorphicSerializer(StorePushMessage::class), message)
        is GlobalPushMessage ->
            json.encodeToString(PolymorphicSerializer(GlobalPushMessage::class), message)
        else -> error("Unregistered PushMessage subtype: ${message::class.qualifiedName}")
    }

    // On this path the caller suspends for up to 10 s while the channel subscribes.
    if (isConnected()) {
        // Ensure the channel wrapper exists and wait until the channel is ready
        val wrapper = ensurePrivateWrapper(chName)
        // Any failure of the wait, a timeout included, falls back to queueing instead of
        // propagating.
        val ok = try {
            waitForChannelSubscribed(wrapper)
            true
        } catch (ex: Throwable) {
            Pusher.logger.w(ex) { "Channel $chName was not ready, enqueueing event $eventName" }
            false
        }
        if (ok) {
            wrapper.channel.trigger(eventName, payload)
            Pusher.logger.i { "message sent to $chName: $payload" }
        } else {
            // Enqueue the event instead of triggering it
            enqueue(PendingEvent(chName, eventName, payload))
            Pusher.logger.i { "message enqueued to $chName: $payload" }
        }
    } else {
        // While disconnected the event is queued, and the next CONNECTED transition flushes it.
        enqueue(PendingEvent(chName, eventName, payload))
        Pusher.logger.i { "message enqueued to $chName: $payload" }
    }

}

/**
 * Convenience functions for sending specific message types
 */
suspend fun Pusher.sendUserMessage(
    userId: String,
    eventName: String,
    message: UserPushMessage,
) {
    // Each helper only builds the ChannelName; validation, serialization and queueing all happen
    // in sendMessage.
    sendMessage(ChannelName.User(userId), eventName, message)
}

suspend fun Pusher.sendStoreMessage(
    storeId: String,
    eventName: String,
    message: StorePushMessage,
) {
    sendMessage(ChannelName.Store(storeId), eventName, message)
}

suspend fun Pusher.sendWorkspaceMessage(
    workspaceId: String,
    eventName: String,
    message: WorkspacePushMessage,
) {
    sendMessage(ChannelName.Workspace(workspaceId), eventName, message)
}

suspend fun Pusher.sendStationMessage(
    stationId: String,
    eventName: String,
    message: StationPushMessage,
) {
    sendMessage(ChannelName.Station(stationId), eventName, message)
}
