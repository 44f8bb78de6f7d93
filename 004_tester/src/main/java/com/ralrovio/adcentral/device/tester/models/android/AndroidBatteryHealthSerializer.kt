/*
 * Converts AndroidBatteryHealth to and from JSON. Writing emits the entry's intValue. Reading
 * accepts either the entry name as a JSON string or the intValue as a JSON number, and both map to
 * the same entry. Other JSON, or a name or number with no matching entry, raises
 * SerializationException.
 */
package com.ralrovio.adcentral.device.tester.models.android

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.int
import kotlinx.serialization.json.intOrNull

object AndroidBatteryHealthSerializer : KSerializer<AndroidBatteryHealth> {

    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
        serialName = "AndroidBatteryHealth",
        kind = PrimitiveKind.STRING
    )

    override fun serialize(encoder: Encoder, value: AndroidBatteryHealth) {
        // Emits the number, never the name, even when the value was read from a string.
        encoder.encodeInt(value.intValue)
    }

    override fun deserialize(decoder: Decoder): AndroidBatteryHealth {
        // Reading the raw element needs the Json format. Any other decoder fails here, before
        // anything is read.
        val input = decoder as? JsonDecoder
            ?: throw SerializationException("This serializer can be used only with Json")

        val jsonElement = input.decodeJsonElement()

        return when {
            // Strings are checked first, so a quoted "3" is looked up as a name and fails instead
            // of matching OVER_HEAT.
            jsonElement is JsonPrimitive && jsonElement.isString ->
                AndroidBatteryHealth.fromStringEnum(jsonElement.content)
                    ?: throw SerializationException("Unknown AndroidBatteryHealth string: ${jsonElement.content}")

            // intOrNull is non-null only for an unquoted integral number in Int range, so 4 gives
            // DEAD, while 4.5, true or null fall to the else branch.
            jsonElement is JsonPrimitive && jsonElement.intOrNull != null ->
                AndroidBatteryHealth.fromInt(jsonElement.int)
                    ?: throw SerializationException("Unknown AndroidBatteryHealth int: ${jsonElement.int}")

            else -> throw SerializationException("Invalid AndroidBatteryHealth value: $jsonElement")
        }
    }
}
