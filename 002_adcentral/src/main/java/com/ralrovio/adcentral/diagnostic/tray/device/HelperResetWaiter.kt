package com.ralrovio.adcentral.diagnostic.tray.device

import com.ralrovio.adcentral.device.tester.models.FactoryResetState
import com.ralrovio.adcentral.device.tester.models.HelperMessageType
import com.ralrovio.adcentral.diagnostic.tray.device.loggers.watchLogcatEvents

import kotlinx.coroutines.flow.firstOrNull

/**
 * Returns null if the logcat flow ends before a factory reset message (isFactoryResetMessage) arrives, or if the matched type
 * is none of the three below.
 */
suspend fun waitForHelperFactoryResetEvent(udid: String): FactoryResetState? =
    watchLogcatEvents(udid)
        .let { FilteredEventFlow(it) }
        .let { HelperMessageTypeFlow(it) }
        .firstOrNull { isFactoryResetMessage(it) }
        ?.let { type ->
            when (type) {
                // Both started and allowed count as success.
                HelperMessageType.FACTORY_RESET_STARTED -> FactoryResetState.SUCCESS
                HelperMessageType.FACTORY_RESET_ALLOWED -> FactoryResetState.SUCCESS
                HelperMessageType.FACTORY_RESET_DENIED -> FactoryResetState.FAILED
                else -> null
            }
        }
