package com.ralrovio.adcentral.logger.datadog

import io.ktor.server.application.ApplicationCall
import io.ktor.utils.io.KtorDsl
import kotlin.time.TimeSource

/**
 * A configuration for [DataDogCallLogging].
 */
@KtorDsl
class DataDogCallLoggingConfig {
    internal val filters = mutableListOf<(ApplicationCall) -> Boolean>()
    /**
     * Only affects the measured duration; the default is the monotonic clock.
     */
    internal var clock: TimeSource = TimeSource.Monotonic
    internal var ignoreStaticContent = false
    /**
     * Must be set through takeFrom before install, otherwise installing the plugin fails on the
     * null assertion.
     */
    internal var loggingConfig: DataDogLoggerConfig? = null

    /**
     * Add a predicate to filter out logging for some calls.
     */
    fun filter(predicate: (ApplicationCall) -> Boolean) {
        filters.add(predicate)
    }

    /**
     * Set a clock used to calculate the total call processing time.
     */
    fun clock(clock: TimeSource) {
        this.clock = clock
    }

    /**
     * Disable logging of the static content requests.
     */
    fun disableForStaticContent() {
        ignoreStaticContent = true
    }

    /**
     * Sets DataDog logger configuration to be used.
     */
    fun takeFrom(config: DataDogLoggerConfig) {
        loggingConfig = config
    }
}
