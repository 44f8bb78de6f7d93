/*
 * Serializable station push message carrying a change to an advanced test, keyed by uuid, with an
 * optional result and test id.
 */
package com.ralrovio.adcentral.diagnostic.tray.models

import com.ralrovio.adcentral.device.tester.models.AdvancedDiagnosticTestResult
import com.ralrovio.adcentral.device.tester.models.AdvancedTest
import com.ralrovio.adcentral.pusher.StationPushMessage
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name fixes the polymorphic type tag independent of the class name; value and testId
 * decode as null when absent.
 */
@Serializable
@SerialName("AdvancedTestChanged")
data class AdvancedTestChanged(
    val uuid: String,
    val test: AdvancedTest,
    val value: AdvancedDiagnosticTestResult? = null,
    val testId: Int? = null,
) : StationPushMessage
