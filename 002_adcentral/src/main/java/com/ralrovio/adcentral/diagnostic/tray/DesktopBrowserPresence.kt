/*
 * Registers a desktop browser-presence session with a server by JSON POST, then polls or closes
 * it. register creates a random id with separate read and write tokens, and returns an instance
 * only when the reply reports protocol 1, active true and one of three known regions. The write
 * token and region are exposed through parameters, while the read token stays inside to
 * authenticate status and close. Every request goes through exchange, which turns any non-200
 * reply, non-object body or exception other than cancellation into null.
 */
package com.ralrovio.adcentral.diagnostic.tray

import com.ralrovio.adcentral.diagnostic.tray.resources.httpClient
import io.ktor.client.plugins.expectSuccess
import io.ktor.client.plugins.timeout
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put
import java.security.SecureRandom
import java.util.Base64
import java.util.UUID
import java.util.concurrent.CancellationException

internal class DesktopBrowserPresence private constructor(
    private val baseUrl: String,
    private val id: String,
    private val readToken: String,
    writeToken: String,
    region: String,
    override val supportsLifecycle: Boolean,
) : BrowserPresence {
    /**
     * Four entries are always present; presence_lifecycle is added only when registration saw
     * lifecycle equal to 1.
     */
    override val parameters: Map<String, String> = mapOf(
        "desktop_presence" to "1",
        "presence_id" to id,
        "presence_token" to writeToken,
        "presence_region" to region,
    ) + if (supportsLifecycle) mapOf("presence_lifecycle" to "1") else emptyMap()

    override suspend fun status(): BrowserPresenceSnapshot? {
        val value = exchange(
            baseUrl,
            "status",
            buildJsonObject { put("id", id); put("token", readToken) },
        ) ?: return null
        // Protocol other than 1, or a missing or non-boolean active or recent, yields null, while
        // an absent eventSequence just stays null.
        if (value["protocol"]?.jsonPrimitive?.intOrNull != 1) return null
        val active = value["active"]?.jsonPrimitive?.booleanOrNull ?: return null
        val recent = value["recent"]?.jsonPrimitive?.booleanOrNull ?: return null
        return BrowserPresenceSnapshot(
            active = active,
            recent = recent,
            eventSequence = value["eventSequence"]?.jsonPrimitive?.longOrNull,
        )
    }

    /**
     * The exchange result is discarded, so a failed close is silent to the caller.
     */
    override suspend fun close() {
        exchange(
            baseUrl,
            "close",
            buildJsonObject { put("id", id); put("token", readToken) },
        )
    }

    companion object {
        suspend fun register(baseUrl: String): BrowserPresence? {
            val id = UUID.randomUUID().toString()
            val readToken = registerToken()
            val writeToken = registerToken()
            val value = exchange(
                baseUrl,
                "register",
                buildJsonObject {
                    put("id", id)
                    put("readToken", readToken)
                    put("writeToken", writeToken)
                },
            ) ?: return null
            val region = (value["region"] as? JsonPrimitive)?.content ?: return null
            if (value["protocol"]?.jsonPrimitive?.intOrNull != 1) return null
            if (value["active"]?.jsonPrimitive?.booleanOrNull != true) return null
            // The region must match exactly, so a lowercase "us_central1" is rejected.
            if (region !in setOf("US_CENTRAL1", "EUROPE_WEST1", "EUROPE_WEST2")) return null
            // A missing or non-1 lifecycle only turns the feature off; it does not fail
            // registration.
            val lifecycle = value["lifecycle"]?.jsonPrimitive?.intOrNull == 1
            return DesktopBrowserPresence(baseUrl, id, readToken, writeToken, region, lifecycle)
        }

        private suspend fun exchange(baseUrl: String, action: String, body: JsonObject): JsonObject? = try {
            // Trimming trailing slashes lets a base ending in "/" still produce a single slash
            // before auth.
            val response = httpClient.post("${baseUrl.trimEnd('/')}/auth/desktop-presence/$action") {
                contentType(ContentType.Application.Json)
                setBody(body.toString())
                timeout {
                    requestTimeoutMillis = 3_000
                    connectTimeoutMillis = 2_000
                }
                // Non-2xx replies return normally instead of throwing, and the check below accepts
                // only exactly 200, so even 204 gives null.
                expectSuccess = false
            }
            if (response.status.value != 200) {
                null
            } else {
                Json.parseToJsonElement(response.bodyAsText()) as? JsonObject
            }
        } catch (error: CancellationException) {
            throw error
        } catch (e: Exception) {
            null
        }

        /**
         * 32 random bytes encode to 43 URL-safe Base64 characters without padding.
         */
        private fun registerToken(): String = ByteArray(32)
            .also(SecureRandom()::nextBytes)
            .let { Base64.getUrlEncoder().withoutPadding().encodeToString(it) }
    }
}
