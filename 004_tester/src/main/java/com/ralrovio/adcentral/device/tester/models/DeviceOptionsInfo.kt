/*
 * Holds four optional device setting flags; each defaults to null, so missing keys decode as null.
 */
package com.ralrovio.adcentral.device.tester.models

import kotlinx.serialization.Serializable

@Serializable
data class DeviceOptionsInfo(
    val isActivated: Boolean? = null,
    val isAssistiveTouchEnabled: Boolean? = null,
    val isLanguageEnglish: Boolean? = null,
    val isLanguageSpanish: Boolean? = null,
)
