/*
 * Holds the eight text fields that make up one printed label, all plain strings.
 */
package com.ralrovio.adcentral.diagnostic.tray.printing

data class LabelData(
    val testId: String,
    val modelBrand: String,
    val capacity: String,
    val color: String,
    val battery: String,
    val imei: String,
    val wipe: String,
    val issues: String,
)
