/*
 * Holds the shared, replaceable JSON settings, which skip unknown keys and name the subclass under
 * "type".
 */
package com.ralrovio.adcentral.pusher

import kotlinx.serialization.json.Json

object PushSerialization {
    @Volatile
    var json: Json = Json {
        ignoreUnknownKeys = true
        encodeDefaults = true
        classDiscriminator = "type"
    }
}
