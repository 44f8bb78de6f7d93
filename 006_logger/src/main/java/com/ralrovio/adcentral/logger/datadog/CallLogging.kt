/*
 * Installs a Ktor plugin that stores a start time mark on each call at setup and, once the
 * response is sent, submits one DataDog log entry. The entry's text is the call's safe request
 * log, and its tags are the default diagnostic tags plus the status code and elapsed nanoseconds.
 * Static content or calls that no filter accepts can be skipped.
 */
package com.ralrovio.adcentral.logger.datadog

import com.ralrovio.adcentral.logger.Logger
import com.ralrovio.adcentral.logger.SafeCallDiagnostics
import com.ralrovio.adcentral.logger.safeRequestLog
import io.ktor.http.isSuccess
import io.ktor.server.application.ApplicationCall
import io.ktor.server.application.ApplicationPlugin
import io.ktor.server.application.PluginBuilder
import io.ktor.server.application.createApplicationPlugin
import io.ktor.server.application.hooks.CallSetup
import io.ktor.server.application.hooks.ResponseSent
import io.ktor.server.application.install
import io.ktor.server.http.content.isStaticContent
import io.ktor.util.AttributeKey
import kotlin.time.Duration
import kotlin.time.TimeMark

/**
 * The attribute key for the start processing time of the call.
 */
val CALL_START_TIME = AttributeKey<TimeMark>("DataDogCallStartTime")

/**
 * A plugin that generates a structured log entry for every completed call.
 */
val DataDogCallLogging: ApplicationPlugin<DataDogCallLoggingConfig> = createApplicationPlugin(
    name = "CallLogging",
    createConfiguration = ::DataDogCallLoggingConfig
) {
    application.install(SafeCallDiagnostics)

    val filters = pluginConfig.filters
    val clock = pluginConfig.clock
    val ignoreStaticContent = pluginConfig.ignoreStaticContent
    // Installation fails with a NullPointerException unless takeFrom was called in the plugin
    // configuration.
    val loggingConfig = pluginConfig.loggingConfig!!

    // This runs before ResponseSent, so processingTime finds the mark; Ktor attribute lookup
    // throws for a call that lacks it.
    on(CallSetup) { call -> call.attributes.put(CALL_START_TIME, clock.markNow()) }
    logCompletedCalls { call -> logSuccess(ignoreStaticContent, filters, loggingConfig, call) }
}

/**
 * Returns the total call processing time since the call was received.
 * The total processing time is calculated based on a clock provided configured as [DataDogCallLoggingConfig].
 */
public fun ApplicationCall.processingTime(): Duration = attributes[CALL_START_TIME].elapsedNow()

private fun PluginBuilder<DataDogCallLoggingConfig>.logCompletedCalls(logSuccess: (ApplicationCall) -> Unit) {
    on(ResponseSent) { call -> logSuccess(call) }
}

private fun logSuccess(ignoreStaticContent: Boolean, filters: List<(ApplicationCall) -> Boolean>,
                       loggingConfig: DataDogLoggerConfig, call: ApplicationCall) {
    if (ignoreStaticContent && call.isStaticContent())
        return
    // Filters are OR'd: with two filters, the call is logged if either returns true, and an empty
    // list logs every call.
    if (filters.isNotEmpty() && !filters.any { it(call) })
        return

    // A null status gives WARN, 200 gives INFO, and 404 gives ERROR.
    val level = when (call.response.status()?.isSuccess()) {
        true -> Logger.Level.INFO
        false -> Logger.Level.ERROR
        else -> Logger.Level.WARN
    }
    val code = call.response.status()
    val duration = call.processingTime()
    // For example, this adds "http_code:200" and "duration:1500000"; the code tag is dropped when
    // the status is null.
    val tags =
        loggingConfig.getDefaultTags(level, "DataDogCallLogging", null) + listOfNotNull(
            code?.let { "http_code:${it.value}" },
            "duration:${duration.inWholeNanoseconds}"
        )
    loggingConfig.submitLog(call.safeRequestLog(), tags)
}
