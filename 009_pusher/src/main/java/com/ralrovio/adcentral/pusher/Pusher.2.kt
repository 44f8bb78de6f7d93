package com.ralrovio.adcentral.pusher

import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.decodeFromString

/**
 * Idempotent: "abc" becomes "private-abc" and "private-abc" stays as is, so a name that already
 * carries the prefix never gets it twice.
 */
fun ensurePrivate(name: String): String =
    if (name.startsWith("private-")) name else "private-$name"

/**
 * Subscribes to the public global channel and dispatches each decoded message.
 */
inline fun <reified T> Pusher.subscribeGlobal() {
    // The global channel is public, so its name skips ensurePrivate; sendMessage refuses to
    // trigger events on it.
    val globalName = ChannelName.Global.serialize()

    // Prevent duplicate subscription
    if (!subscribedChannels.add(globalName)) {
        return
    }

    val channelWrapper = ChannelWrapper.create(globalName, this)
    channelWrapper.channel.bind(ChannelName.Global.type) { ev ->
        val data = ev.data
        try {
            // A payload that fails to decode is logged and dropped; the binding stays in place for
            // later messages.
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
    val userName = ensurePrivate(ChannelName.User(userId).serialize())

    // add returns false when the name is already present; returning then keeps a second binding
    // from dispatching every message twice.
    if (!subscribedChannels.add(userName)) {
        return
    }

    val channelWrapper = PrivateChannelWrapper.create(userName, this)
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

suspend fun Pusher.sendMessage(
    channelName: ChannelName,
    eventName: String,
    message: PushMessage,
) {
    // Pusher accepts client-triggered events only when named with the "client-" prefix and sent on
    // private or presence channels, hence both checks.
    require(eventName.startsWith("client-")) { "Client events must start with 'client-'" }
    require(channelName !is ChannelName.Global) {
        "Cannot trigger events on public channels from the client. Publish Global from your server."
    }

    // Prefixed the same way as in the subscribe functions, so ChannelName.Workspace(id) resolves
    // to the channel subscribeWorkspace used.
    val chName = ensurePrivate(channelName.serialize())
    val json = PushSerialization.json
    // Encoding through the base type's polymorphic serializer writes the class discriminator so
    // the receiver can pick the subtype; if a message implements several of these types, the first
    // matching branch wins.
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

    // The payload is built before this check, so queued and triggered events carry the same
    // string.
    if (isConnected()) {
        // Ensure the channel wrapper exists and wait until the channel is ready
        val wrapper = ensurePrivateWrapper(chName)
        // A channel that is not ready is not an error for the caller: the event is queued and
        // sendMessage returns normally.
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
        // Offline, the event is queued under the prefixed channel name rather than dropped.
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
