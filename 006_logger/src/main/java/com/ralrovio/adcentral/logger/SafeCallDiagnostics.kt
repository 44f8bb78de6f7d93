/*
 * Ktor plugin that stamps each call with a correlation id, a monotonic start mark and a route
 * template, all kept as call attributes, plus a formatter that turns those, with method, status
 * and content type, into a JSON diagnostic. CallSetup runs first, the routing event fills in the
 * template once a route is chosen, and safeRequestLog reads everything back afterwards. It falls
 * back to "unmatched" or null fields when a step never ran.
 */
package com.ralrovio.adcentral.logger

import io.ktor.http.HttpHeaders
import io.ktor.server.application.ApplicationCall
import io.ktor.server.application.createApplicationPlugin
import io.ktor.server.application.hooks.CallSetup
import io.ktor.server.request.httpMethod
import io.ktor.server.routing.PathSegmentConstantRouteSelector
import io.ktor.server.routing.PathSegmentOptionalParameterRouteSelector
import io.ktor.server.routing.PathSegmentParameterRouteSelector
import io.ktor.server.routing.PathSegmentTailcardRouteSelector
import io.ktor.server.routing.PathSegmentWildcardRouteSelector
import io.ktor.server.routing.RoutingRoot
import io.ktor.util.AttributeKey
import java.util.UUID
import kotlin.time.TimeMark
import kotlin.time.TimeSource
import kotlinx.serialization.json.Json

/**
 * Storing the start mark here lets durationMs cover routing and handling, and creating the id now
 * lets every log line during the call share it.
 */
val SafeCallDiagnostics = createApplicationPlugin("SafeCallDiagnostics") {
    on(CallSetup) { call ->
        call.logCorrelationId()
        call.attributes.put(startKey, TimeSource.Monotonic.markNow())
    }
    application.monitor.subscribe(RoutingRoot.Plugin.RoutingCallStarted) { call ->
        // Rebuild the matched route as a template, with path parameters replaced by placeholders.
        val segments = generateSequence(call.route) { it.parent }.toList().asReversed().mapNotNull { route ->
            when (val selector = route.selector) {
                is PathSegmentConstantRouteSelector -> selector.value
                is PathSegmentParameterRouteSelector -> "{param}"
                is PathSegmentOptionalParameterRouteSelector -> "{optional}"
                is PathSegmentTailcardRouteSelector -> "{...}"
                is PathSegmentWildcardRouteSelector -> "*"
                else -> null
            }
        }
        // A route /users/{id}/files/{...} becomes "/users/{param}/files/{...}", and selectors that
        // are not path segments, such as method checks, are dropped.
        call.attributes.put(routeKey, "/" + segments.joinToString("/"))
    }
}

/**
 * computeIfAbsent makes the first caller create the UUID and every later call return that same
 * value.
 */
fun ApplicationCall.logCorrelationId(): String = attributes.computeIfAbsent(correlationKey) { UUID.randomUUID().toString() }

fun ApplicationCall.safeRequestLog(): String = Json.encodeToString(
    SafeRequestDiagnostic.serializer(),
    SafeRequestDiagnostic(
        requestId = logCorrelationId(),
        method = request.httpMethod.value.takeIf { it in setOf("GET", "POST", "PUT", "PATCH", "DELETE", "HEAD", "OPTIONS", "CONNECT", "TRACE") } ?: "OTHER",
        route = attributes.getOrNull(routeKey) ?: "unmatched",
        status = response.status()?.value,
        durationMs = attributes.getOrNull(startKey)?.elapsedNow()?.inWholeMilliseconds,
        headers = buildMap {
            // Parameters are stripped and the case is folded, so "Text/Plain; charset=utf-8" logs
            // as "text/plain"; any other type leaves headers empty.
            val contentType = request.headers[HttpHeaders.ContentType]?.substringBefore(';')?.trim()?.lowercase()
            if (contentType in setOf("application/json", "application/x-www-form-urlencoded", "multipart/form-data", "text/plain", "application/octet-stream")) put("content-type", contentType!!)
        },
    ),
)

private val correlationKey = AttributeKey<String>("SafeLogCorrelation")
private val routeKey = AttributeKey<String>("SafeLogRoute")
private val startKey = AttributeKey<TimeMark>("SafeLogStart")
