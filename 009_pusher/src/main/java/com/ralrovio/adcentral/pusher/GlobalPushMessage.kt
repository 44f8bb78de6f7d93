/*
 * Sealed marker type for push messages that kotlinx.serialization handles polymorphically.
 */
package com.ralrovio.adcentral.pusher

import kotlinx.serialization.Polymorphic
import kotlinx.serialization.Serializable

@Serializable
@Polymorphic
sealed interface GlobalPushMessage : PushMessage {
}
