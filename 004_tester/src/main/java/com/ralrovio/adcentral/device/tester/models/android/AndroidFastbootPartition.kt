/*
 * Serializable enum naming two fastboot partitions, USERDATA and CACHE.
 */
package com.ralrovio.adcentral.device.tester.models.android

import kotlinx.serialization.Serializable

@Serializable
enum class AndroidFastbootPartition {
    USERDATA,
    CACHE
}
