/*
 * Exercises Logger through its global configuration: Logger.init installs handlers and a minimum
 * level, and each test logs and then inspects what the handlers got. Plain and diagnostic handlers
 * append to lines. The Datadog test reads a gzipped post on a local server. The call-logging test
 * replaces the transport inside a Ktor test application.
 */
package com.ralrovio.adcentral.logger

import com.datadog.api.client.ApiClient
import com.ralrovio.adcentral.logger.datadog.DataDogCallLogging
import com.ralrovio.adcentral.logger.datadog.DataDogLogger
import com.ralrovio.adcentral.logger.datadog.DataDogLoggerConfig
import com.sun.net.httpserver.HttpServer
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.server.response.respondText
import io.ktor.server.routing.get
import io.ktor.server.routing.routing
import io.ktor.server.testing.testApplication
import java.net.InetSocketAddress
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.zip.GZIPInputStream
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNotNull
import kotlin.test.assertTrue
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class LoggerTest {
    /**
     * exceptionType stays null for entries from the plain handler, which never receives it.
     */
    private class Line(val level: Logger.Level, val tag: String, val message: String?, val exceptionType: String?)

    private val lines = mutableListOf<Line>()
    private val plain = Logger.LogHandler { level, tag, message, _ -> lines += Line(level, tag, message, null) }
    private val diagnostic = object : DiagnosticLogHandler {
        // Fails the test if Logger routes a diagnostic handler through plain log instead of
        // logDiagnostic.
        override fun log(level: Logger.Level, tag: String, message: String?, t: Throwable?) = error("not called")
        override fun logDiagnostic(level: Logger.Level, tag: String, message: String?, exceptionType: String?) {
            lines += Line(level, tag, message, exceptionType)
        }
    }

    /**
     * Empties the global handler list, so a later test never writes into this instance's lines or
     * posts to Datadog.
     */
    @AfterTest
    fun reset() = Logger.init(arrayOf())

    @Test
    fun handlersGetFilteredSafeMessages() {
        // The null entry is accepted and skipped, and INFO filters out DEBUG.
        Logger.init(arrayOf(plain, null), Logger.Level.INFO)
        val logger = Logger<LoggerTest>()
        var built = false
        // The lambda runs only for enabled levels, so built stays false.
        logger.d { built = true; "hidden" }
        logger.i { "shown" }
        // With only a throwable, the message becomes the exception's class name and stack frames,
        // without the exception's own message text.
        logger.w(IllegalStateException("secret detail"))
        // Neither message nor throwable is given, so nothing is emitted and lines ends with two
        // entries.
        logger.e()
        assertEquals(false, built)
        assertEquals(listOf("shown"), lines.take(1).map { it.message })
        val warning = lines[1]
        assertEquals(Logger.Level.WARN to "LoggerTest", warning.level to warning.tag)
        assertTrue(warning.message!!.startsWith("java.lang.IllegalStateException\n at "))
        assertTrue("secret detail" !in warning.message!!)
        assertEquals(2, lines.size)
    }

    @Test
    fun diagnosticHandlersGetTheExceptionType() {
        Logger.init(arrayOf(diagnostic))
        Logger("Net").e(IllegalArgumentException("x")) { "failed" }
        // exceptionType is the simple class name, while the message carries the qualified one.
        assertEquals("IllegalArgumentException", lines.single().exceptionType)
        assertTrue(lines.single().message!!.startsWith("failed\njava.lang.IllegalArgumentException"))
    }

    @Test
    fun dataDogHandlerShipsLogItemsOverHttp() {
        val received = ArrayBlockingQueue<Pair<String?, String>>(1)
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/api/v2/logs") { exchange ->
            val body = GZIPInputStream(exchange.requestBody).readBytes().decodeToString()
            received.add(exchange.requestHeaders.getFirst("DD-API-KEY") to body)
            exchange.sendResponseHeaders(202, -1)
            exchange.close()
        }
        server.start()
        try {
            // Points the Datadog client's shared default ApiClient at the local server; the null
            // server index makes it use the base path.
            ApiClient.getDefaultApiClient().setServerIndex(null).setBasePath("http://127.0.0.1:${server.address.port}")
            // From the assertions below: test becomes the env tag, agent the ddsource, 1.0 the
            // version tag and checkup the service.
            val config = DataDogLoggerConfig("key-1", "local", "test", "agent", "1.0", "checkup")
            // A blank API key yields null instead of a handler.
            assertEquals(null, DataDogLogger(DataDogLoggerConfig(" ", "local", "test", "agent", "1.0", "checkup")))
            Logger.init(arrayOf(DataDogLogger(config)))
            Logger("Pusher").e(RuntimeException("boom")) { "lost connection" }

            // Shipping is asynchronous, so the test waits up to 20 seconds for the one request.
            val (apiKey, body) = assertNotNull(received.poll(20, TimeUnit.SECONDS))
            assertEquals("key-1", apiKey)
            val item = Json.parseToJsonElement(body).jsonArray.single().jsonObject
            assertEquals("checkup", item["service"]!!.jsonPrimitive.content)
            assertEquals("agent", item["ddsource"]!!.jsonPrimitive.content)
            assertTrue(item["message"]!!.jsonPrimitive.content.startsWith("lost connection\njava.lang.RuntimeException"))
            val tags = item["ddtags"]!!.jsonPrimitive.content.split(",")
            assertTrue(listOf("env:test", "version:1.0", "level:ERROR", "tag:Pusher", "exception:RuntimeException").all { it in tags })
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun callLoggingWritesTheRouteTemplateNotThePath() = testApplication {
        val submitted = mutableListOf<Pair<String, List<String>>>()
        val config = DataDogLoggerConfig("key", "local", "test", "server", "1.0", "api")
        // Replaces the HTTP transport, so items are collected in memory; each message holds the
        // call's JSON.
        config.logTransport = { items -> items.forEach { submitted += it.message to it.ddtags!!.split(",") } }
        install(DataDogCallLogging) { takeFrom(config) }
        routing { get("/users/{id}") { call.respondText("ok") } }

        // The mixed-case content type is logged in lowercase and without the charset parameter.
        client.get("/users/42") { header("Content-Type", "Application/JSON; charset=utf-8") }
        client.get("/nowhere")

        val (found, missing) = submitted.map { (message, tags) -> Json.parseToJsonElement(message).jsonObject to tags }
        // The {id} template is reported as {param}, so the concrete 42 never appears.
        assertEquals("/users/{param}", found.first["route"]!!.jsonPrimitive.content)
        assertEquals(200, found.first["status"]!!.jsonPrimitive.int)
        assertEquals("application/json", found.first["headers"]!!.jsonObject["content-type"]!!.jsonPrimitive.content)
        assertTrue("http_code:200" in found.second && "level:INFO" in found.second)
        assertEquals("unmatched", missing.first["route"]!!.jsonPrimitive.content)
        assertTrue("http_code:404" in missing.second && "level:ERROR" in missing.second)
        assertTrue(found.first["requestId"]!!.jsonPrimitive.content != missing.first["requestId"]!!.jsonPrimitive.content)
    }
}
