/*
 * Serializable holder for an optional bundle id, display name and version.
 */
package com.ralrovio.adcentral.device.tester.models

import kotlinx.serialization.Serializable

/**
 * Null defaults let decoding succeed when any field is missing.
 */
@Serializable
data class BundleInfo(
    val id: String? = null,
    val displayName: String? = null,  // ✅ 显示名称
    val version: String? = null       // ✅ 版本号
)
