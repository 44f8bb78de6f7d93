package com.ralrovio.adcentral.diagnostic.tray

import com.sun.net.httpserver.HttpServer
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Deferred
import com.ralrovio.adcentral.diagnostic.tray.models.HttpFailureException
import com.ralrovio.adcentral.diagnostic.tray.resources.CallbackAssets
import com.ralrovio.adcentral.environment.ServerRegion
import com.sun.net.httpserver.HttpExchange
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.nio.charset.CharacterCodingException
import java.nio.charset.CodingErrorAction
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking

/**
 * Shares closed, pending and executor with the request handler built in startAuthServer, which
 * lets close and an in-flight callback see each other's state.
 */
internal class AuthServer(
    val redirectUri: String,
    val state: String,
    val codeVerifier: String,
    val codeChallenge: String,
    private val server: HttpServer,
    private val closed: AtomicBoolean,
    private val pending: AtomicReference<Deferred<Boolean>?>,
    private val executor: ExecutorService,
) : AutoCloseable {
    /**
     * Completes once close has run, and actions added later through onClose run immediately in the
     * caller's thread.
     */
    private val finished = CompletableFuture<Unit>()

    internal fun onClose(action: () -> Unit) {
        finished.thenRun(action)
    }

    override fun close() {
        // compareAndSet lets only the first close do the teardown, so repeated or concurrent calls
        // are no-ops.
        if (closed.compareAndSet(false, true)) {
            // Cancelling the pending Deferred makes the handler's await throw, and that request
            // then answers as a failure.
            pending.getAndSet(null)?.cancel()
            try {
                server.stop(0)
            } finally {
                // Inside finally, so the executor is shut down and onClose actions fire even if
                // stopping the server throws.
                executor.shutdownNow()
                finished.complete(Unit)
            }
        }
    }
}

internal fun startAuthServer(
    closeAfterFailure: Boolean = false,
    onCallback: (AuthCallback) -> Deferred<Boolean>
): AuthServer {
    // Port 0 lets the OS choose a free port; redirectUri reads the real port back from
    // server.address.
    val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    // 32 random bytes give a 43-character state, and 64 bytes give an 86-character verifier, since
    // Base64url without padding uses ceil(bytes*8/6) characters.
    val state = secureRandomUrlSafe(32)
    val codeVerifier = secureRandomUrlSafe(64)
    val closed = AtomicBoolean(false)
    val processing = AtomicBoolean(false)
    val pendingCallback = AtomicReference<Deferred<Boolean>?>(null)
    // Two daemon threads let a second request get its 409 while the first is blocked awaiting
    // onCallback, and they do not keep the JVM alive.
    val executor = Executors.newFixedThreadPool(2) { runnable ->
        Thread(runnable, "agent-login-callback").apply { isDaemon = true }
    }
    val auth = AuthServer(
        redirectUri = "http://127.0.0.1:${server.address.port}/callback",
        state = state,
        codeVerifier = codeVerifier,
        codeChallenge = s256Base64Url(codeVerifier),
        server = server,
        closed = closed,
        pending = pendingCallback,
        executor = executor
    )

    // Both images are read and embedded as data URLs once at startup, because the page's
    // Content-Security-Policy allows images only from data: URIs.
    val bgUrl = "data:image/png;base64," +
            Base64.getEncoder().encodeToString(CallbackAssets.load("callback_bg.png"))
    val logoUrl = "data:image/png;base64," +
            Base64.getEncoder().encodeToString(CallbackAssets.load("logo.png"))
    server.createContext("/callback") { exchange ->
        exchange.use {
        // Contexts match by path prefix, so longer paths such as /callback/x reach this handler
        // and are answered here with 404.
        if (exchange.requestURI.rawPath != "/callback") {
            respond(exchange, 404, "Callback not found")
            return@createContext
        }
        if (exchange.requestMethod != "GET") {
            exchange.responseHeaders.set("Allow", "GET")
            respond(exchange, 405, "Method not allowed")
            return@createContext
        }

        // Null covers every rejection: a missing or oversized query, bad encoding, duplicate keys,
        // wrong state, an unlisted region, or non-numeric ids.
        val callback = parseCallback(exchange.requestURI.rawQuery, state, codeVerifier)
        if (callback == null) {
            respond(exchange, 400, "Invalid authentication callback. Continue the original login in your browser.")
            return@createContext
        }
        // Only one callback may be handled at a time, and none after the server was closed.
        if (closed.get() || !processing.compareAndSet(false, true)) {
            respond(exchange, 409, "Authentication callback already in progress")
            return@createContext
        }

        var callbackSucceeded = false
        // Failures answer 502 unless the backend reports 409.
        var failureStatus = 502
        var failureMessage = "Agent linking did not complete. Retry login from the Agent."
        try {
            callbackSucceeded = try {
                val deferred = onCallback(callback)
                // Published so that close, called from another thread, can cancel this Deferred.
                pendingCallback.set(deferred)
                // Re-checks closed, because close may have run between the check above and the
                // set, when it had nothing to cancel.
                if (closed.get()) deferred.cancel()
                // Success needs a true result and no close meanwhile. A cancelled Deferred throws
                // CancellationException, which is caught by the generic Exception branch.
                runBlocking { deferred.await() } && !closed.get()
            } catch (e: HttpFailureException) {
                if (e.status == 409) {
                    failureStatus = 409
                    failureMessage = "This computer or station is already linked to an Agent. First, unlink the Agent from its current workspace in Plan & Agents, then retry login from the Agent."
                }
                // Only the HTTP status is logged, not the exception's message.
                System.err.println("Agent linking did not complete (HTTP ${e.status})")
                false
            } catch (e: Exception) {
                System.err.println("Agent linking did not complete")
                false
            }
            if (callbackSucceeded) {
                respond(exchange, 200, successPage(callback, bgUrl, logoUrl), html = true)
            } else {
                respond(
                    exchange,
                    failureStatus,
                    failureMessage
                )
            }
        } finally {
            // Cleared before any close, so close does not cancel an already finished Deferred.
            pendingCallback.set(null)
            // Success always shuts the server down. A failure does so only with closeAfterFailure,
            // and otherwise the server stays up with the same state and verifier so the login can
            // be retried.
            if (callbackSucceeded || closeAfterFailure) auth.close()
            // Released last, so no second callback starts while this one is still closing the
            // server.
            processing.set(false)
        }
        }
    }
    // HttpServer needs its executor set before start.
    server.executor = executor
    server.start()
    return auth
}

private fun parseCallback(
    query: String?,
    expectedState: String,
    codeVerifier: String,
): AuthCallback? {
    return try {
        // Caps the raw query at 16 KiB. A request with no query string yields null here and fails
        // at once.
        require(query != null && query.length <= 16 * 1024)
        val values = mutableMapOf<String, String>()
        for (pair in query.split('&')) {
            val separator = pair.indexOf('=')
            // Rejects pairs with no '=' or an empty key. An empty query splits into one empty pair
            // and fails here too. An empty value such as "code=" passes here but fails in
            // required.
            require(separator > 0)
            val key = decodeQueryComponent(pair.substring(0, separator))
            val value = decodeQueryComponent(pair.substring(separator + 1))
            // Duplicate parameters are rejected.
            require(values.put(key, value) == null)
        }
        // Constant-time comparison of the expected and received state.
        require(MessageDigest.isEqual(
            expectedState.toByteArray(StandardCharsets.UTF_8),
            (values["state"] ?: "").toByteArray(StandardCharsets.UTF_8)
        ))
        val region = values.required("region")
        // The region must map to one of the three listed values, or the callback is rejected.
        require(ServerRegion.fromString(region) in setOf(
            ServerRegion.US_CENTRAL1,
            ServerRegion.EUROPE_WEST1,
            ServerRegion.EUROPE_WEST2
        ))
        AuthCallback(
            code = values.required("code"),
            region = region,
            userId = values.required("userId"),
            workspaceId = values.required("workspaceId").toInt(),
            stationId = values.required("stationId").toInt(),
            codeVerifier = codeVerifier,
            workspaceName = values["workspaceName"] ?: "",
            stationName = values["stationName"] ?: "",
        )
    } catch (_: IllegalArgumentException) {
        null
    } catch (_: CharacterCodingException) {
        null
    }
}

/**
 * A missing key fails through requireNotNull and a blank value through require; both throw
 * IllegalArgumentException, which parseCallback catches.
 */
private fun Map<String, String>.required(name: String): String {
    val value = requireNotNull(this[name])
    require(value.isNotBlank())
    return value
}

// Strict percent-decoding: only printable ASCII and valid %XX escapes, result must be valid UTF-8.
private fun decodeQueryComponent(value: String): String {
    val bytes = ByteArrayOutputStream()
    var index = 0
    while (index < value.length) {
        when (val character = value[index]) {
            '+' -> {
                bytes.write(' '.code)
                index++
            }
            '%' -> {
                // Both hex digits must exist, so a trailing "%4" is rejected.
                require(index + 2 < value.length)
                val high = value[index + 1].digitToIntOrNull(16)
                val low = value[index + 2].digitToIntOrNull(16)
                require(high != null && low != null)
                // For example, %4A gives 4*16+10 = 74, the byte for 'J'.
                bytes.write(high * 16 + low)
                index += 3
            }
            else -> {
                // Raw characters outside space through tilde, including control and non-ASCII
                // characters, must arrive percent-encoded.
                require(character in ' '..'~')
                bytes.write(character.code)
                index++
            }
        }
    }
    // REPORT makes invalid byte sequences such as a lone %FF throw CharacterCodingException
    // instead of becoming replacement characters.
    return StandardCharsets.UTF_8.newDecoder()
        .onMalformedInput(CodingErrorAction.REPORT)
        .onUnmappableCharacter(CodingErrorAction.REPORT)
        .decode(ByteBuffer.wrap(bytes.toByteArray()))
        .toString()
}

/**
 * Every response gets the same restrictive headers, with a text/html or text/plain content type
 * and a body encoded as UTF-8.
 */
private fun respond(
    exchange: HttpExchange,
    status: Int,
    body: String,
    html: Boolean = false
) {
    exchange.responseHeaders.set(
        "Content-Type",
        if (html) "text/html; charset=utf-8" else "text/plain; charset=utf-8"
    )
    // Blocks all scripts and forms and allows only inline styles and data: images, which is
    // exactly what the success page uses.
    exchange.responseHeaders.set(
        "Content-Security-Policy",
        "default-src 'none'; script-src 'none'; style-src 'unsafe-inline'; " +
                "img-src data:; base-uri 'none'; form-action 'none'; " +
                "frame-ancestors 'none'"
    )
    exchange.responseHeaders.set("X-Content-Type-Options", "nosniff")
    exchange.responseHeaders.set("Cache-Control", "no-store")
    exchange.responseHeaders.set("Referrer-Policy", "no-referrer")
    val bytes = body.toByteArray(StandardCharsets.UTF_8)
    // For HEAD, a length of -1 sends headers with no body.
    if (exchange.requestMethod == "HEAD") {
        exchange.sendResponseHeaders(status, -1)
        return
    }
    // The declared length is the UTF-8 byte count, not the character count.
    exchange.sendResponseHeaders(status, bytes.size.toLong())
    exchange.responseBody.use { it.write(bytes) }
}

/**
 * '&' is replaced first, so the ampersands of entities added by the later steps are not escaped
 * again.
 */
private fun escapeHtml(value: String): String = value
    .replace("&", "&amp;")
    .replace("<", "&lt;")
    .replace(">", "&gt;")
    .replace("\"", "&quot;")
    .replace("'", "&#39;")

/**
 * Only the workspace and station names come from the request, and both are HTML-escaped. The two
 * data URLs are built in startAuthServer.
 */
private fun successPage(callback: AuthCallback, bgUrl: String, logoUrl: String) = """
                <html>
                    <head>
                    <meta charset="utf-8">
                    <title>Authentication Complete</title>
                    <style>
                        body.body {
                          margin: 0;
                          min-height: 100vh;
                          display: flex;
                          flex-direction: column;
                          background: url("$bgUrl") no-repeat center center fixed;
                          background-size: 930px; 
                          background-position-x: 0%;
                          background-position-y: 100%;
                        }
                        .logo {
                          width: 128px;
                          margin: 40px auto 20px auto; 
                        }
                        .center-page {
                          flex: 1; 
                          display: flex;
                          flex-direction: column;
                          justify-content: center;
                          align-items: center;
                          text-align: center;
                          font-family: sans-serif;
                          color: 777777;
                          font-size: 20px;
                        }
                        .bottom-page {
                            text-align: center;
                            padding: 20px 0;
                            padding-bottom: 110px;
                            font-size: 12px;
                            color: #434343;
                            font-family: sans-serif;
                        }
                        
                        .bottom-page a,
                        .bottom-page a:visited {
                            color: #434343;
                            text-decoration: none;
                        }
                        
                        .bottom-page a:hover {
                            text-decoration: underline;
                        }
                    </style>
                    </head>
                    <body class="body">
                      <div class="logo"></div>
                      <div class="center-page">
                        <img src="$logoUrl" alt="logo" class="logo">
                        Your Diagnostic Agent has been successfully linked to <br> 
                        workspace ${escapeHtml(callback.workspaceName)} and station ${escapeHtml(callback.stationName)}. <br>
                        You can safely close this tab.
                      </div>
                    
                      <div class="bottom-page">
                            ©2026 Northwind Labs LLC. All rights reserved. Checkup® is a registered trademark of Northwind Labs LLC. <br/>                      
                            <a href="">Cookie Preferences</a> · <a href="">Privacy</a> · <a href="">Terms & Conditions</a>.
                      </div>
                    </body>
                </html>
    """.trimIndent()

/**
 * Returns lenBytes bytes from SecureRandom as unpadded Base64url, so the value needs no escaping
 * in a URL.
 */
private fun secureRandomUrlSafe(lenBytes: Int): String {
    val bytes = ByteArray(lenBytes)
    SecureRandom().nextBytes(bytes)
    return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)
}

// PKCE S256 code challenge for the given verifier.
private fun s256Base64Url(verifier: String): String {
    // Hashes the verifier's ASCII bytes. The 32-byte digest becomes a 43-character unpadded
    // Base64url challenge.
    val digest = MessageDigest.getInstance("SHA-256")
        .digest(verifier.toByteArray(StandardCharsets.US_ASCII))
    return Base64.getUrlEncoder().withoutPadding().encodeToString(digest)
}
