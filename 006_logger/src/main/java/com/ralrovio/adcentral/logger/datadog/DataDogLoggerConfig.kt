package com.ralrovio.adcentral.logger.datadog

import com.datadog.api.client.ApiClient
import com.datadog.api.client.v2.api.LogsApi
import com.datadog.api.client.v2.model.ContentEncoding
import com.datadog.api.client.v2.model.HTTPLogItem
import com.ralrovio.adcentral.logger.Logger
import datadog.trace.api.CorrelationIdentifier

/**
 * Base configuration for DataDog remote logger integration.
 * Contains all required user configurable values for integrating remote logger with the DataDog.
 */
class DataDogLoggerConfig(
    private val apiKey: String?,
    private val site: String,
    private val env: String,
    private val source: String,
    private val version: String,
    private val service: String,
) {
    /**
     * Internal property for custom log transport injection.
     * When set, this transport will be used instead of the default DataDog API client.
     */
    internal var logTransport: ((List<HTTPLogItem>) -> Unit)? = null

    /**
     * Lazy, so the API client is only built on the first submission that uses the default
     * transport; with an injected transport it is never created.
     */
    private val defaultClient: ApiClient by lazy {
        ApiClient.getDefaultApiClient()
            .setApiKey(apiKey)
            .setServerVariables(mapOf("site" to site))
    }
    private val apiInstance: LogsApi by lazy { LogsApi(defaultClient) }

    /**
     * Check if global logger is enabled. It is not enabled when mandatory property is missing.
     * @return `true` if all mandatory configuration properties are provided.
     */
    fun isEnabled(): Boolean {
        return !apiKey.isNullOrBlank()
    }

    internal fun getDefaultTags(level: Logger.Level, tag: String, t: Throwable?): List<String> {
        return getDiagnosticTags(level, tag, t?.javaClass?.simpleName)
    }

    internal fun getDiagnosticTags(level: Logger.Level, tag: String, exceptionType: String?): List<String> {
        // A null exceptionType drops the exception tag; the timestamp is taken when the tags are
        // built, and trace and span ids come from the current correlation context.
        val defaultTags = listOf(
            "env:${env}",
            "version:$version",
            "level:$level",
            "tag:$tag",
            exceptionType?.let { "exception:$it" },
            "timestamp:${System.currentTimeMillis()}",
            "log-level:${level.name}",
            "dd.trace_id:${CorrelationIdentifier.getTraceId()}",
            "dd.span_id:${CorrelationIdentifier.getSpanId()}",
        ).filterNotNull()
        return defaultTags
    }

    internal fun submitLog(message: String, tags: List<String>) {
        // Tags are joined with commas, so ["env:prod", "level:INFO"] becomes
        // "env:prod,level:INFO".
        val items = listOf(HTTPLogItem(message)
                .ddtags(tags.joinToString(","))
                .service(service)
                .ddsource(source))

        // Use injected transport if available, otherwise use default DataDog API client
        val transport = logTransport
        // Copying the var into a local allows the smart cast and makes the null check and the call
        // use the same value.
        when (transport) {
            null -> {
                apiInstance.submitLog(items, LogsApi.SubmitLogOptionalParameters().contentEncoding(ContentEncoding.GZIP))
            }
            else -> {
                transport.invoke(items)
            }
        }
    }
}
