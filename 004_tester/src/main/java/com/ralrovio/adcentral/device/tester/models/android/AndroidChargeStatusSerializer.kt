/*
 * Converts AndroidChargeStatus to and from JSON. Output is always the entry's intValue. Input may
 * be the entry name as a JSON string or its intValue as a JSON number, so "FULL_CHARGED" and 5
 * both decode to FULL_CHARGED. Unmatched names or numbers, and any other JSON element, raise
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

object AndroidChargeStatusSerializer : KSerializer<AndroidChargeStatus> {

    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
        serialName = "AndroidChargeStatus",
        kind = PrimitiveKind.STRING
    )

    override fun serialize(encoder: Encoder, value: AndroidChargeStatus) {
        // The name is never written, so output stays numeric whichever form was read.
        encoder.encodeInt(value.intValue)
    }

    override fun deserialize(decoder: Decoder): AndroidChargeStatus {
        // Only a JsonDecoder can hand over the raw element inspected below. Other formats are
        // rejected at once.
        val input = decoder as? JsonDecoder
            ?: throw SerializationException("This serializer can be used only with Json")

        val jsonElement = input.decodeJsonElement()

        return when {
            // A quoted number such as "2" takes this branch and fails the name lookup, since it is
            // never parsed as an int.
            jsonElement is JsonPrimitive && jsonElement.isString -> {
                AndroidChargeStatus.fromStringEnum(jsonElement.content)
                    ?: throw SerializationException("Unknown AndroidChargeStatus string: ${jsonElement.content}")
            }

            // Reached only for unquoted whole numbers that fit in Int. Decimals, booleans and JSON
            // null go to the else branch.
            jsonElement is JsonPrimitive && jsonElement.intOrNull != null -> {
                AndroidChargeStatus.fromInt(jsonElement.int)
                    ?: throw SerializationException("Unknown AndroidChargeStatus int: ${jsonElement.int}")
            }

            else -> throw SerializationException("Invalid AndroidChargeStatus value: $jsonElement")
        }
    }
}
