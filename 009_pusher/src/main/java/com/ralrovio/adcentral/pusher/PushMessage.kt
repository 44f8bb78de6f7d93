package com.ralrovio.adcentral.pusher

import kotlinx.serialization.Polymorphic
import kotlinx.serialization.Serializable

/**
 * Concrete messages must be registered in a serializers module to decode.
 */
@Serializable
@Polymorphic
interface PushMessage
