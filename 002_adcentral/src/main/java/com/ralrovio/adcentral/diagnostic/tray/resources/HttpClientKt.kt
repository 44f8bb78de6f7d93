/*
 * Wraps one shared Ktor CIO client so that callers make JSON or multipart requests and get back a
 * decoded object or a typed exception. The get, post and submitFormMultipart helpers all delegate
 * to wrapper. wrapper sets the headers through applyAdCentralHeaders, which reads AuthHeaders on
 * every call, then decodes 2xx bodies as T. Status 499 runs ApiHooks.onUpdateRequired and throws
 * UpdateRequiredException, and any other status throws HttpFailureException. Any other error
 * except cancellation becomes NetworkFailureException.
 */
package com.ralrovio.adcentral.diagnostic.tray.resources

import com.ralrovio.adcentral.diagnostic.tray.BuildKonfig
import com.ralrovio.adcentral.diagnostic.tray.models.HttpFailureException
import com.ralrovio.adcentral.diagnostic.tray.models.NetworkFailureException
import com.ralrovio.adcentral.diagnostic.tray.models.UpdateRequiredException

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.engine.cio.CIO
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.plugins.expectSuccess
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.forms.FormBuilder
import io.ktor.client.request.forms.formData
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.json.json

import java.util.concurrent.CancellationException

import kotlinx.serialization.json.Json

val httpClient = HttpClient(CIO) {
    install(ContentNegotiation) {
        json(
            Json {
                encodeDefaults = true
                // Extra fields in server JSON are skipped rather than failing decoding.
                ignoreUnknownKeys = true
                // A null or unknown enum value for a non-nullable property with a default falls
                // back to that default instead of failing.
                coerceInputValues = true
            }
        )
    }

    // DesktopBrowserPresence sets per-request timeouts, which need this plugin.
    install(HttpTimeout)

    defaultRequest {
        header("x-ac-client-version", BuildKonfig.agentVersion)
        header("x-ac-client-platform", "DESKTOP")
    }
}

/**
 * Removes each header first and then adds it again, so a request carries a single value from the
 * current AuthHeaders. A null device, station or session id leaves that header out entirely.
 */
fun HttpRequestBuilder.applyAdCentralHeaders() {
    // Avoid duplicate-ish behavior: ensure we always overwrite values in-request
    headers.remove("x-ac-device-id")
    headers.remove("x-ac-station-id")
    headers.remove("x-ac-session-id")
    headers.remove("x-ac-client-version")
    headers.remove("x-ac-client-platform")

    AuthHeaders.deviceId?.let { header("x-ac-device-id", it) }
    AuthHeaders.stationId?.let { header("x-ac-station-id", it) }
    AuthHeaders.sessionId?.let { header("x-ac-session-id", it) }
    header("x-ac-client-version", BuildKonfig.agentVersion)
    header("x-ac-client-platform", "DESKTOP")
}

fun logHttpResponseFailure(status: Int, url: String, payload: String?) {
    // For example, status 404 prints "HTTP failure response -> status=404 …", while 499 gets the
    // version-gate prefix.
    val prefix = when (status) {
        499 -> "Agent version gate response"
        else -> "HTTP failure response"
    }
    println("$prefix -> status=$status agentVersion=${BuildKonfig.agentVersion} url=$url payload=$payload")
}

/**
 * T is reified so that body<T>() can decode into the caller's type inside the inlined body.
 */
suspend inline fun <reified T : Any> HttpClient.wrapper(
    method: HttpMethod,
    url: String,
    body: Any? = null
): T {
    return try {
        val resp = request {
            this.method = method
            url(url)
            applyAdCentralHeaders()
            body?.let {
                setBody(it)
            }
            // Set on every request, including GET and multipart.
            contentType(ContentType.Application.Json)
            // Stops Ktor from throwing its own exceptions for non-2xx statuses, so the branches
            // below decide the exception type.
            expectSuccess = false
        }

        if (resp.status.value in 200..299) {
            resp.body<T>()
        } else {
            // If this is due to an outdated agent version, also trigger update workflow
            if (resp.status.value == 499) {
                // runCatching keeps a failed body read from replacing the typed exception; the
                // payload is then null.
                val payload = runCatching { resp.bodyAsText() }.getOrNull()
                logHttpResponseFailure(resp.status.value, url, payload)
                // The hook runs before the throw, and nothing runs when no hook is set.
                ApiHooks.onUpdateRequired?.invoke()
                throw UpdateRequiredException(payload)
            }
            val payload = runCatching { resp.bodyAsText() }.getOrNull()
            logHttpResponseFailure(resp.status.value, url, payload)
            throw HttpFailureException(resp.status.value, payload)
        }
    } catch (t: Throwable) {
        // Preserve coroutine cancellation
        if (t is CancellationException) throw t
        // Keep typed failures as-is
        if (t is UpdateRequiredException || t is HttpFailureException || t is NetworkFailureException) throw t
        // Map transport/unexpected errors
        throw NetworkFailureException(t)
    }
}

suspend inline fun <reified T : Any> HttpClient.post(
    url: String,
    body: Any?
): T = wrapper(HttpMethod.Post, url, body)

suspend inline fun <reified T : Any> HttpClient.get(
    url: String,
): T = wrapper(HttpMethod.Get, url)

/**
 * build runs inside the formData lambda, so it must be noinline to be captured there.
 */
suspend inline fun <reified T : Any> HttpClient.submitFormMultipart(
    url: String,
    noinline build: FormBuilder.() -> Unit
): T = wrapper(HttpMethod.Post, url, MultiPartFormDataContent(formData { build() }))
