/*
 * Keeps one realtime Pusher connection for the selected workspace, station and user. Incoming
 * channel events are decoded into typed PushMessage values on a shared flow, and typed client
 * events are sent back to the station and workspace channels. subscribeWorkspace records the
 * requested RealtimeSubscription and starts a RealtimeRecovery. Its createConnection callback
 * builds an ActiveConnection that subscribes the global, user, workspace and station channels,
 * binds decoders and connects the socket. Every incoming callback and every station send first
 * checks, by identity, that its subscription is still the current one, so traffic tied to a
 * replaced or disposed connection is dropped. disconnect clears the subscription and stops
 * recovery, while beginShutdown just raises isClosing.
 */
package com.ralrovio.adcentral.diagnostic.tray.repositories

import com.ralrovio.adcentral.diagnostic.tray.client.PusherClient
import com.ralrovio.adcentral.diagnostic.tray.models.ActivatingDevice
import com.ralrovio.adcentral.diagnostic.tray.models.AdvancedDiagnosticsSync
import com.ralrovio.adcentral.diagnostic.tray.models.AdvancedTestChanged
import com.ralrovio.adcentral.diagnostic.tray.models.AgentAppClose
import com.ralrovio.adcentral.diagnostic.tray.models.AgentDevicesDisconnected
import com.ralrovio.adcentral.diagnostic.tray.models.AgentHeartbeat
import com.ralrovio.adcentral.diagnostic.tray.models.AgentPresence
import com.ralrovio.adcentral.diagnostic.tray.models.BindActivationDevice
import com.ralrovio.adcentral.diagnostic.tray.models.BindActivationDeviceWithCredentials
import com.ralrovio.adcentral.diagnostic.tray.models.CapabilityChanged
import com.ralrovio.adcentral.diagnostic.tray.models.DeviceActivationResult
import com.ralrovio.adcentral.diagnostic.tray.models.DeviceConnected
import com.ralrovio.adcentral.diagnostic.tray.models.DeviceDisconnected
import com.ralrovio.adcentral.diagnostic.tray.models.DeviceEraseResult
import com.ralrovio.adcentral.diagnostic.tray.models.EjectDevice
import com.ralrovio.adcentral.diagnostic.tray.models.EndDeviceProcessing
import com.ralrovio.adcentral.diagnostic.tray.models.EraseDevice
import com.ralrovio.adcentral.diagnostic.tray.models.ExternalDiagnosticsReadiness
import com.ralrovio.adcentral.diagnostic.tray.models.FindDevice
import com.ralrovio.adcentral.diagnostic.tray.models.InstallMobileAgent
import com.ralrovio.adcentral.diagnostic.tray.models.MobileAgentInstallFailed
import com.ralrovio.adcentral.diagnostic.tray.models.MobileAgentInstalled
import com.ralrovio.adcentral.diagnostic.tray.models.MobileAgentInstalling
import com.ralrovio.adcentral.diagnostic.tray.models.MobileAgentUninstalled
import com.ralrovio.adcentral.diagnostic.tray.models.PrintDeviceLabel
import com.ralrovio.adcentral.diagnostic.tray.models.RefreshDevices
import com.ralrovio.adcentral.diagnostic.tray.models.RequestWifiSetup
import com.ralrovio.adcentral.diagnostic.tray.models.ResetExternalDiagnostics
import com.ralrovio.adcentral.diagnostic.tray.models.StartDeviceProcessing
import com.ralrovio.adcentral.diagnostic.tray.models.StartDeviceTest
import com.ralrovio.adcentral.diagnostic.tray.models.UninstallMobileAgent
import com.ralrovio.adcentral.diagnostic.tray.models.UpdateAccountLocks
import com.ralrovio.adcentral.diagnostic.tray.models.UpdateBattery
import com.ralrovio.adcentral.diagnostic.tray.models.UpdateInternalDiagnostics
import com.ralrovio.adcentral.diagnostic.tray.realtime.RealtimeHealth
import com.ralrovio.adcentral.diagnostic.tray.realtime.RealtimeRecovery
import com.ralrovio.adcentral.diagnostic.tray.realtime.RecoverableConnection
import com.ralrovio.adcentral.logger.Logger
import com.ralrovio.adcentral.pusher.ChannelName
import com.ralrovio.adcentral.pusher.ConnectionEventListener
import com.ralrovio.adcentral.pusher.ConnectionState
import com.ralrovio.adcentral.pusher.ConnectionStateChange
import com.ralrovio.adcentral.pusher.PrivateChannelWrapper
import com.ralrovio.adcentral.pusher.PushMessage
import com.ralrovio.adcentral.pusher.StationPushMessage
import com.ralrovio.adcentral.pusher.WorkspacePushMessage
import com.ralrovio.adcentral.pusher.GlobalPushMessage
import com.ralrovio.adcentral.pusher.MessageDispatcher
import com.ralrovio.adcentral.pusher.UserPushMessage
import com.ralrovio.adcentral.pusher.ensurePrivate
import com.ralrovio.adcentral.pusher.sendStationMessage
import com.ralrovio.adcentral.pusher.sendWorkspaceMessage
import com.ralrovio.adcentral.pusher.subscribeGlobal
import com.ralrovio.adcentral.pusher.subscribeUser
import com.ralrovio.adcentral.pusher.subscribeWorkspace
import com.ralrovio.adcentral.repository.base.BaseRepository

import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicLong

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic

/**
 * getPusher is called once per connection attempt with this class's json and may return null,
 * which fails that attempt. appScope is handed to RealtimeRecovery, and nowMillis supplies every
 * timestamp put on outgoing messages, so a test clock can replace it.
 */
class PusherRepository(
    private val getPusher: (json: Json) -> PusherClient?,
    private val appScope: CoroutineScope,
    private val nowMillis: () -> Long = { System.currentTimeMillis() },
) : BaseRepository() {

    private val logger = Logger(PusherRepository::class.simpleName!!)
    // Random per repository instance and stamped on AgentDevicesDisconnected, AgentAppClose and
    // DeviceConnected, so receivers can tell which running client sent them.
    private val instanceId = UUID.randomUUID().toString()
    // Used only by sendAgentAppClose, so two concurrent close calls cannot interleave their
    // disconnect batches on the socket.
    private val presenceMutex = Mutex()


    // Nothing in this class sets it back to false, so after beginShutdown, subscribeWorkspace is a
    // no-op and isCurrentSubscription returns false for every value.
    @Volatile var isClosing = false
        private set
    // Written inside the @Synchronized methods but read without the lock from callbacks and
    // suspend functions; @Volatile makes those readers see the latest reference.
    @Volatile private var subscription: RealtimeSubscription? = null
    // Non-null exactly while a subscription is running; its connection property is the
    // ActiveConnection the senders use.
    @Volatile private var recovery: RealtimeRecovery<ActiveConnection>? = null

    // Wraps one PusherClient together with the channel names that must be subscribed for the
    // connection to count as healthy.
    private class ActiveConnection(
        val client: PusherClient,
        private val requiredChannels: List<String>,
    ) : RecoverableConnection {
        /**
         * Counts CONNECTED transitions of this socket, starting at 0 before the first connect; the
         * counter lives per ActiveConnection, so each new connection starts again at 0.
         */
        private val socketGeneration = AtomicLong()
        @Volatile var disposed = false
            private set

        override val generation: Long get() = socketGeneration.get()
        /**
         * Called from the connection listener only while the subscription is current. A reconnect
         * moves generation from, say, 1 to 2, which recovery can compare against a value it read
         * earlier.
         */
        fun connected() { socketGeneration.incrementAndGet() }
        /**
         * A disposed connection reports FAILED without asking the client, so a torn-down socket
         * can never look READY.
         */
        override fun health(): RealtimeHealth =
            if (disposed) RealtimeHealth.FAILED else client.health(requiredChannels)

        /**
         * disposed is set first so the current() checks in all message handlers fail before the
         * channels go away. Each unsubscribe runs inside runCatching, so one failing channel does
         * not stop the rest, the set is emptied, and then the socket is closed.
         */
        override fun disconnect() {
            disposed = true
            val service = client.pusher
            service.subscribedChannels.toList().forEach { name -> runCatching { service.unsubscribe(name) } }
            service.subscribedChannels.clear()
            service.disconnect()
        }
    }

    // replay = 1 with DROP_OLDEST keeps just the newest ready subscription. tryEmit therefore
    // always succeeds, and a late collector immediately receives the last subscription that became
    // ready.
    private val readySubscriptions = MutableSharedFlow<RealtimeSubscription>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    // Emits a RealtimeSubscription each time recovery reports it ready while it is still current;
    // the same value can appear again after a reconnect.
    val subscriptionsReady = readySubscriptions.asSharedFlow()

    // Decoded incoming push messages
    private val _pusherEvents = MutableSharedFlow<PushMessage>(extraBufferCapacity = 64)
    // Without collectors, tryEmit discards the message. With collectors lagging by more than 64
    // buffered messages, tryEmit returns false and the message is dropped, because the default
    // overflow policy suspends, which tryEmit cannot do.
    val pusherEvents = _pusherEvents.asSharedFlow()

    // Registers the concrete classes a polymorphic decode may produce. A StationV1 payload whose
    // type field matches none of the StationPushMessage subclasses listed here fails to decode and
    // is logged and skipped.
    val serializersModule = SerializersModule {
        polymorphic(WorkspacePushMessage::class) {
            subclass(AgentAppClose::class, AgentAppClose.serializer())
            subclass(AgentPresence::class, AgentPresence.serializer())
        }
        polymorphic(StationPushMessage::class) {
            subclass(DeviceConnected::class, DeviceConnected.serializer())
            subclass(StartDeviceTest::class, StartDeviceTest.serializer())
            subclass(CapabilityChanged::class, CapabilityChanged.serializer())
            subclass(AdvancedTestChanged::class, AdvancedTestChanged.serializer())
            subclass(AdvancedDiagnosticsSync::class, AdvancedDiagnosticsSync.serializer())
            subclass(UpdateBattery::class, UpdateBattery.serializer())
            subclass(UpdateAccountLocks::class, UpdateAccountLocks.serializer())
            subclass(UpdateInternalDiagnostics::class, UpdateInternalDiagnostics.serializer())
            subclass(RefreshDevices::class, RefreshDevices.serializer())
            subclass(DeviceDisconnected::class, DeviceDisconnected.serializer())
            subclass(AgentDevicesDisconnected::class, AgentDevicesDisconnected.serializer())
            subclass(EraseDevice::class, EraseDevice.serializer())
            subclass(DeviceEraseResult::class, DeviceEraseResult.serializer())
            subclass(AgentHeartbeat::class, AgentHeartbeat.serializer())
            subclass(ResetExternalDiagnostics::class, ResetExternalDiagnostics.serializer())
            subclass(ExternalDiagnosticsReadiness::class, ExternalDiagnosticsReadiness.serializer())
            subclass(InstallMobileAgent::class, InstallMobileAgent.serializer())
            subclass(UninstallMobileAgent::class, UninstallMobileAgent.serializer())
            subclass(MobileAgentInstalling::class, MobileAgentInstalling.serializer())
            subclass(MobileAgentInstalled::class, MobileAgentInstalled.serializer())
            subclass(MobileAgentUninstalled::class, MobileAgentUninstalled.serializer())
            subclass(MobileAgentInstallFailed::class, MobileAgentInstallFailed.serializer())
            subclass(RequestWifiSetup::class, RequestWifiSetup.serializer())
            subclass(ActivatingDevice::class, ActivatingDevice.serializer())
            subclass(DeviceActivationResult::class, DeviceActivationResult.serializer())
            subclass(BindActivationDevice::class, BindActivationDevice.serializer())
            subclass(BindActivationDeviceWithCredentials::class, BindActivationDeviceWithCredentials.serializer())
            subclass(StartDeviceProcessing::class, StartDeviceProcessing.serializer())
            subclass(EndDeviceProcessing::class, EndDeviceProcessing.serializer())
            subclass(EjectDevice::class, EjectDevice.serializer())
            subclass(FindDevice::class, FindDevice.serializer())
            subclass(PrintDeviceLabel::class, PrintDeviceLabel.serializer())
        }
    }

    // ignoreUnknownKeys lets payloads carry extra fields without failing. encodeDefaults writes
    // default-valued properties into outgoing messages. The "type" field is the discriminator for
    // the polymorphic classes above. The same instance is passed to getPusher.
    val json = Json {
        ignoreUnknownKeys = true
        encodeDefaults = true
        classDiscriminator = "type"
        serializersModule = this@PusherRepository.serializersModule
    }

    // Does not disconnect; the current connection stays usable for sendAgentAppClose, which
    // compares the subscription by identity and ignores isClosing.
    fun beginShutdown() { isClosing = true }

    // Clearing subscription first makes isCurrentSubscription false for in-flight callbacks before
    // recovery is stopped. Shares its monitor with subscribeWorkspace, so the two never
    // interleave.
    @Synchronized
    fun disconnect() {
        subscription = null
        recovery?.stop()
        recovery = null
    }

    // Uses ===, not ==. Callbacks captured for an earlier request stop matching as soon as a new
    // RealtimeSubscription object is stored, even if it holds equal ids.
    fun isCurrentSubscription(value: RealtimeSubscription): Boolean =
        !isClosing && subscription === value

    // workspaceId, stationId and userId each add one channel when non-null. sessionId takes part
    // only in the equality check that decides whether to resubscribe.
    @Synchronized
    fun subscribeWorkspace(workspaceId: Int?, stationId: Int?, userId: String?, sessionId: String? = null) {
        if (isClosing) return
        val requested = RealtimeSubscription(workspaceId, stationId, userId, sessionId)
        // Repeating the same ids while recovery is running keeps the existing connection and
        // subscription object. After disconnect, recovery is null, so the same ids build a fresh
        // connection.
        if (subscription == requested && recovery != null) return
        // Tears down the previous recovery before the new one is stored, so at most one
        // RealtimeRecovery is owned here at a time.
        disconnect()
        subscription = requested
        // onReady publishes to subscriptionsReady only while requested is still current, so a slow
        // connect for a replaced request is not announced.
        recovery = RealtimeRecovery(
            scope = appScope,
            createConnection = { createConnection(requested) },
            onReady = { _ -> if (isCurrentSubscription(requested)) readySubscriptions.tryEmit(requested) },
            onError = { error -> logger.w(error) { "Realtime recovery will retry" } },
            nowMillis = nowMillis,
        ).also { it.start() }
    }

    // Invoked by RealtimeRecovery for each connect attempt. Returns a connected ActiveConnection
    // or throws after disposing whatever it had set up.
    private fun createConnection(requested: RealtimeSubscription): ActiveConnection {
        // A null client turns into an IllegalStateException here, before any channel is touched.
        val client = getPusher(json)
            ?: error("No Pusher configuration for the selected environment")
        val pusher = client.pusher
        val (workspaceId, stationId, userId) = Triple(requested.workspaceId, requested.stationId, requested.userId)
        // Mirrors the channels subscribed below. Global is always included and the others are
        // private, so with userId null, workspaceId 7 and stationId 3 the list holds three names
        // and health waits on all three.
        val channels = buildList {
            add(ChannelName.Global.serialize())
            userId?.let { add(ensurePrivate(ChannelName.User(it).serialize())) }
            workspaceId?.let { add(ensurePrivate(ChannelName.Workspace(it.toString()).serialize())) }
            stationId?.let { add(ensurePrivate(ChannelName.Station(it.toString()).serialize())) }
        }
        val connection = ActiveConnection(client, channels)
        // Handlers from this attempt emit only while its subscription is current and the
        // connection has not been disposed, which silences them after a resubscribe, a disconnect
        // or a failed attempt.
        val current = { isCurrentSubscription(requested) && !connection.disposed }
        // Messages that 009's subscribe helpers decode on the global, user and workspace channels
        // reach the same flow as the station events.
        MessageDispatcher.setHandler { if (it is PushMessage && current()) _pusherEvents.tryEmit(it) }
        try {
            // The global, user and workspace helpers decode through the dispatcher handler set
            // just above, so that handler must be in place before these subscriptions.
            pusher.subscribeGlobal<GlobalPushMessage>()

            userId?.let { id -> pusher.subscribeUser<UserPushMessage>(id) }

            workspaceId?.let { id -> pusher.subscribeWorkspace<WorkspacePushMessage>(id.toString()) }

            // The station channel is wired by hand instead of through a subscribe helper, because
            // its events are decoded locally in the bindings below.
            stationId?.let { id ->
                val station = ensurePrivate(ChannelName.Station(id.toString()).serialize())
                // Recording the name in subscribedChannels is what lets
                // ActiveConnection.disconnect unsubscribe the station channel along with the
                // others.
                pusher.subscribedChannels.add(station)
                pusher.stationChannel = PrivateChannelWrapper.create(station, pusher)
                // StationV1 carries any registered StationPushMessage, and the subclass is chosen
                // by the payload's type field. Decode failures, including unknown types, are
                // caught per message so one bad payload does not affect later ones.
                pusher.stationChannel?.channel?.bind("StationV1") { message ->
                    try {
                        // Decode using the polymorphic subclasses registered in serializersModule
                        val stationMessage = json.decodeFromString(
                            PolymorphicSerializer(StationPushMessage::class),
                            message.data
                        )
                        if (current()) {
                            _pusherEvents.tryEmit(stationMessage)
                        }
                    } catch (e: Throwable) {
                        logger.w(e) { "Failed to parse station event" }
                    }
                }
                // Each of the following bindings takes a single named event, decodes it with one
                // fixed serializer instead of the polymorphic one, emits it only while current,
                // and logs the raw payload if decoding fails.
                pusher.stationChannel?.channel?.bind("bind-update-battery") { message ->
                    try {
                        val updateBattery = json.decodeFromString(UpdateBattery.serializer(), message.data)
                        if (current()) _pusherEvents.tryEmit(updateBattery)
                    } catch (e: Throwable) {
                        logger.w(e) { "Failed to parse bind-update-battery: ${message.data}" }
                    }
                }
                pusher.stationChannel?.channel?.bind("bind-update-account-locks") { message ->
                    try {
                        val updateAccountLocks = json.decodeFromString(UpdateAccountLocks.serializer(), message.data)
                        if (current()) _pusherEvents.tryEmit(updateAccountLocks)
                    } catch (e: Throwable) {
                        logger.w(e) { "Failed to parse bind-update-account-locks: ${message.data}" }
                    }
                }
                pusher.stationChannel?.channel?.bind("bind-update-internal-diagnostics") { message ->
                    try {
                        val update = json.decodeFromString(UpdateInternalDiagnostics.serializer(), message.data)
                        if (current()) _pusherEvents.tryEmit(update)
                    } catch (e: Throwable) {
                        logger.w(e) { "Failed to parse bind-update-internal-diagnostics: ${message.data}" }
                    }
                }
                pusher.stationChannel?.channel?.bind("bind-refresh-devices") { message ->
                    try {
                        val refreshDevices = json.decodeFromString(RefreshDevices.serializer(), message.data)
                        if (current()) _pusherEvents.tryEmit(refreshDevices)
                    } catch (e: Throwable) {
                        logger.w(e) { "Failed to parse bind-refresh-devices: ${message.data}" }
                    }
                }
                // The event name here and the class it decodes into differ; the mapping to
                // EraseDevice is fixed by this binding alone.
                pusher.stationChannel?.channel?.bind("bind-wipe-device") { message ->
                    try {
                        val eraseDevice = json.decodeFromString(EraseDevice.serializer(), message.data)
                        if (current()) _pusherEvents.tryEmit(eraseDevice)
                    } catch (e: Throwable) {
                        logger.w(e) { "Failed to parse bind-wipe-device: ${message.data}" }
                    }
                }
                pusher.stationChannel?.channel?.bind("bind-reset-external-diagnostics") { message ->
                    try {
                        val reset = json.decodeFromString(ResetExternalDiagnostics.serializer(), message.data)
                        if (current()) _pusherEvents.tryEmit(reset)
                    } catch (e: Throwable) {
                        logger.w(e) { "Failed to parse bind-reset-external-diagnostics: ${message.data}" }
                    }
                }
                pusher.stationChannel?.channel?.bind("bind-install-mobile-agent") { message ->
                    try {
                        val install = json.decodeFromString(InstallMobileAgent.serializer(), message.data)
                        if (current()) _pusherEvents.tryEmit(install)
                    } catch (e: Throwable) {
                        logger.w(e) { "Failed to parse bind-install-mobile-agent: ${message.data}" }
                    }
                }
                pusher.stationChannel?.channel?.bind("bind-uninstall-mobile-agent") { message ->
                    try {
                        val uninstall = json.decodeFromString(UninstallMobileAgent.serializer(), message.data)
                        if (current()) _pusherEvents.tryEmit(uninstall)
                    } catch (e: Throwable) {
                        logger.w(e) { "Failed to parse bind-uninstall-mobile-agent: ${message.data}" }
                    }
                }
                pusher.stationChannel?.channel?.bind("bind-activate-device") { message ->
                    try {
                        val bindActivation = json.decodeFromString(BindActivationDevice.serializer(), message.data)
                        if (current()) _pusherEvents.tryEmit(bindActivation)
                    } catch (e: Throwable) {
                        logger.w(e) { "Failed to parse bind-activate-device: ${message.data}" }
                    }
                }
                // A separate event name selects the credentials variant, so both activation
                // classes can arrive on the same channel.
                pusher.stationChannel?.channel?.bind("bind-activate-device-with-credentials") { message ->
                    try {
                        val activation = json.decodeFromString(BindActivationDeviceWithCredentials.serializer(), message.data)
                        if (current()) _pusherEvents.tryEmit(activation)
                    } catch (e: Throwable) {
                        logger.w(e) { "Failed to parse bind-activate-device-with-credentials: ${message.data}" }
                    }
                }
                pusher.stationChannel?.channel?.bind("bind-start-device-processing") { message ->
                    try {
                        val start = json.decodeFromString(StartDeviceProcessing.serializer(), message.data)
                        if (current()) _pusherEvents.tryEmit(start)
                    } catch (e: Throwable) {
                        logger.w(e) { "Failed to parse bind-start-device-processing: ${message.data}" }
                    }
                }
                pusher.stationChannel?.channel?.bind("bind-end-device-processing") { message ->
                    try {
                        val end = json.decodeFromString(EndDeviceProcessing.serializer(), message.data)
                        if (current()) _pusherEvents.tryEmit(end)
                    } catch (e: Throwable) {
                        logger.w(e) { "Failed to parse bind-end-device-processing: ${message.data}" }
                    }
                }
                pusher.stationChannel?.channel?.bind("bind-eject-device") { message ->
                    try {
                        val eject = json.decodeFromString(EjectDevice.serializer(), message.data)
                        if (current()) _pusherEvents.tryEmit(eject)
                    } catch (e: Throwable) {
                        logger.w(e) { "Failed to parse bind-eject-device: ${message.data}" }
                    }
                }
                pusher.stationChannel?.channel?.bind("bind-find-device") { message ->
                    try {
                        val find = json.decodeFromString(FindDevice.serializer(), message.data)
                        if (current()) _pusherEvents.tryEmit(find)
                    } catch (e: Throwable) {
                        logger.w(e) { "Failed to parse bind-find-device: ${message.data}" }
                    }
                }
                pusher.stationChannel?.channel?.bind("bind-print-device-label") { message ->
                    try {
                        val print = json.decodeFromString(PrintDeviceLabel.serializer(), message.data)
                        if (current()) _pusherEvents.tryEmit(print)
                    } catch (e: Throwable) {
                        logger.w(e) { "Failed to parse bind-print-device-label: ${message.data}" }
                    }
                }
            }
            // Only CONNECTED transitions are acted on; errors reported to this listener are
            // discarded here.
            val listener = object : ConnectionEventListener {
                override fun onConnectionStateChange(change: ConnectionStateChange) {
                    // A fresh socket bumps the generation so recovery can tell reconnects apart
                    if (change.currentState == ConnectionState.CONNECTED && current()) {
                        // Skipped once the request is replaced or the connection disposed, so the
                        // generation of a dead connection stops moving.
                        connection.connected()
                    }
                }

                override fun onError(message: String?, code: String?, e: Exception?) = Unit
            }
            // ConnectionState.ALL subscribes the listener to every state transition, although it
            // only reacts to CONNECTED.
            pusher.connect(listener, ConnectionState.ALL)
            return connection
        } catch (error: Throwable) {
            // Unsubscribes whatever channels were already added and closes the socket, so a failed
            // attempt leaves nothing open; the error is rethrown for the caller to handle.
            connection.disconnect()
            throw error
        }
    }
    // Suspends until the running connection is ready for exactly this workspace and station.
    // Throws CancellationException if no subscription exists, the ids differ, or the subscription
    // is replaced while waiting.
    suspend fun awaitStationSubscription(workspaceId: Int, stationId: Int) {
        // Both fields are read once into locals, so the later checks work on one consistent pair
        // even if subscribeWorkspace runs concurrently.
        val requested = subscription ?: throw CancellationException("Pusher subscription was closed")
        val readyRecovery = recovery ?: throw CancellationException("Pusher subscription was closed")
        // A caller waiting for station 5 while station 6 is subscribed fails at once instead of
        // waiting on the wrong connection.
        if (requested.workspaceId != workspaceId || requested.stationId != stationId) {
            throw CancellationException("Pusher subscription was replaced")
        }
        // Waits on the recovery captured above, not on whatever recovery field is current when it
        // resumes.
        readyRecovery.awaitReady()
        // Rechecked after resuming because disconnect or a new subscribeWorkspace may have run
        // while this coroutine was suspended.
        if (!isCurrentSubscription(requested)) throw CancellationException("Pusher subscription was replaced")
    }

    // Send helpers (guard on current subscription)
    private suspend fun sendStationEvent(eventName: String, message: StationPushMessage) {
        // Every precondition returns silently, so a send made with no station, no live connection,
        // a disposed socket or a stale subscription is simply dropped without an error.
        val requested = subscription ?: return
        val stationId = requested.stationId ?: return
        val expectedRecovery = recovery ?: return
        // Null while recovery has no connection; a message sent in that window is not queued.
        val active = expectedRecovery.connection ?: return
        if (active.disposed || !isCurrentSubscription(requested)) return
        // Only this send is wrapped; failures turn into a recovery request instead of propagating
        // to the caller.
        try {
            active.client.pusher.sendStationMessage(
                stationId = stationId.toString(),
                eventName = eventName,
                message = message,
            )
        } catch (error: CancellationException) {
            // On the JVM this is the type coroutines use for cancellation, so rethrowing it keeps
            // cancellation of the calling coroutine working.
            throw error
        } catch (error: Exception) {
            // Recovery is requested only if the failed send still belongs to the current
            // subscription, so a late failure on an old connection does not disturb a newer one.
            if (isCurrentSubscription(requested)) expectedRecovery.requestRecovery()
            logger.w(error) { "Realtime send failed; recovering connection" }
        }
    }

    // Needs both workspaceId and stationId plus a READY connection; otherwise it returns without
    // sending anything. Send exceptions are not caught here and reach the caller.
    suspend fun sendAgentAppClose(deviceUuids: List<String> = emptyList()) {
        // The whole announcement runs under the lock, including the delays between batches.
        presenceMutex.withLock {
            val requested = subscription ?: return
            val workspaceId = requested.workspaceId ?: return
            val stationId = requested.stationId ?: return
            // Unlike sendStationEvent, this does not check disposed directly, but health() reports
            // FAILED for a disposed connection, so the READY test below covers it.
            val active = recovery?.connection ?: return
            // Compares by identity and ignores isClosing, so an app-close can still go out after
            // beginShutdown as long as disconnect has not cleared the subscription.
            if (active.health() != RealtimeHealth.READY || subscription !== requested) return
            // Read once, so every batch carries the same disconnect time even when the batches are
            // spread out by the delays.
            val disconnectedAt = nowMillis()
            // Duplicates are removed, then the list is split into batches of 40 with 125 ms
            // between them. For example, 95 distinct ids become batches of 40, 40 and 15, sent
            // with two waits, about 250 ms in total. An empty list sends no batch.
            deviceUuids.distinct().chunked(40).forEachIndexed { index, batch ->
                if (index > 0) delay(125)
                // Batches go to the station channel under the client event name, while the
                // app-close below goes to the workspace channel.
                active.client.pusher.sendStationMessage(
                    stationId.toString(),
                    "client-agent-devices-disconnected",
                    AgentDevicesDisconnected(batch, instanceId, disconnectedAt),
                )
            }
            // sentAt comes from a second nowMillis call, after all batches, so it can be later
            // than disconnectedAt.
            val message = AgentAppClose(
                stationId = stationId,
                instanceId = instanceId,
                sentAt = nowMillis(),
            )
            println("[PusherOut][Workspace=$workspaceId] client-agent-app-close message=$message")
            // Sent after the device batches, so receivers get the per-device disconnects before
            // the app-close for the same instanceId.
            active.client.pusher.sendWorkspaceMessage(workspaceId.toString(), "client-agent-app-close", message)
        }
    }

    // instanceId and sentAt are overwritten on the copy, so the caller's values for them
    // are never sent.
    suspend fun sendDeviceConnectedToStation(msg: DeviceConnected) = sendStationEvent(
        eventName = "client-device-connected",
        message = msg.copy(
            instanceId = instanceId,
            sentAt = nowMillis(),
        ),
    )
    // Each of these forwards the caller's message unchanged under a fixed client event name, and
    // each inherits sendStationEvent's silent drop and recovery-on-failure behaviour.
    suspend fun sendCapabilityChanged(msg: CapabilityChanged) = sendStationEvent("client-capability-changed", msg)
    suspend fun sendExternalDiagnosticsReadiness(msg: ExternalDiagnosticsReadiness) =
        sendStationEvent("client-external-diagnostics-readiness", msg)
    suspend fun sendAdvancedTestChanged(msg: AdvancedTestChanged) = sendStationEvent("client-advanced-test-changed", msg)
    suspend fun sendAdvancedDiagnosticsSync(msg: AdvancedDiagnosticsSync) =
        sendStationEvent("client-advanced-diagnostics-sync", msg)
    suspend fun sendDeviceDisconnected(msg: DeviceDisconnected) = sendStationEvent("client-device-disconnected", msg)
    suspend fun sendDeviceEraseResult(msg: DeviceEraseResult) = sendStationEvent("client-device-erase-result", msg)
    suspend fun sendMobileAgentInstalling(msg: MobileAgentInstalling) = sendStationEvent("client-mobile-agent-installing", msg)
    suspend fun sendMobileAgentInstalled(msg: MobileAgentInstalled) = sendStationEvent("client-mobile-agent-installed", msg)
    suspend fun sendMobileAgentUninstalled(msg: MobileAgentUninstalled) = sendStationEvent("client-mobile-agent-uninstalled", msg)
    suspend fun sendMobileAgentInstallFailed(msg: MobileAgentInstallFailed) = sendStationEvent("client-mobile-agent-install-failed", msg)
    suspend fun sendRequestWifiSetup(msg: RequestWifiSetup) = sendStationEvent("client-request-wifi-setup", msg)
    suspend fun sendActivatingDevice(msg: ActivatingDevice) = sendStationEvent("client-activating-device", msg)
    suspend fun sendDeviceActivationResult(msg: DeviceActivationResult) = sendStationEvent("client-device-activation-result", msg)
}
