/*
 * Both properties default to null, so an implementer such as Ping may override neither.
 */
package com.ralrovio.adcentral.pusher

/**
 * Messages on the StationV1 channel. Implementers are registered with polymorphic(StationPushMessage::class).
 */
interface StationPushMessage : PushMessage {
    val instanceId: String? get() = null
    val sentAt: Long? get() = null
}
