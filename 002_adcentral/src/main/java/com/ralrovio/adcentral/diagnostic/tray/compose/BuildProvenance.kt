/*
 * Builds short build-identity strings from BuildKonfig flags and shows one as a small centered
 * label. formatAgentDisplayVersion appends a numeric build number to a version outside production,
 * and formatBuildProvenance makes a channel, branch and build line, or null in production. The
 * provenance string is computed once when the file's values are initialized. Both the label and
 * buildProvenanceHeight read that value, so a null result gives no label and zero height.
 */
package com.ralrovio.adcentral.diagnostic.tray.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ralrovio.adcentral.diagnostic.tray.BuildKonfig

fun formatAgentDisplayVersion(
    version: String,
    isProduction: Boolean = BuildKonfig.isProd,
    buildNumber: String = BuildKonfig.buildNumber
): String {
    val dashboardBuildNumber = buildNumber.trim()
    // A build number is appended only if it is non-empty and all digits. For example, "2.1" with "
    // 57 " gives "2.1 b57", while "57a" leaves "2.1" unchanged.
    if (!isProduction && dashboardBuildNumber.isNotEmpty() && dashboardBuildNumber.all(Char::isDigit)) {
        return "$version b$dashboardBuildNumber"
    }
    return version
}

fun formatBuildProvenance(
    isProduction: Boolean,
    isStaging: Boolean,
    branch: String,
    buildNumber: String,
    isDevelopment: Boolean = false
): String? {
    if (isProduction) return null
    // Development takes precedence over staging if both are set, and neither gives INT.
    val channel = when {
        isDevelopment -> "DEV"
        isStaging -> "STAGING"
        else -> "INT"
    }
    // For example, "refs/heads/main" with build "88" yields "INT · main · Build #88", and a blank
    // branch becomes "Local build".
    val source = branch.trim().removePrefix("refs/heads/").ifBlank { "Local build" }
    val buildPart = buildNumber.trim().takeIf(String::isNotEmpty)?.let { " \u00B7 Build #$it" }.orEmpty()
    return "$channel \u00B7 $source$buildPart"
}

private val buildProvenance = formatBuildProvenance(
    isProduction = BuildKonfig.isProd,
    isStaging = BuildKonfig.isStaging,
    branch = BuildKonfig.buildBranch,
    buildNumber = BuildKonfig.buildNumber,
    isDevelopment = BuildKonfig.isDev
)

/**
 * Height in dp, and 0 exactly when the label below emits nothing, since both read the same value.
 */
val buildProvenanceHeight: Int = if (buildProvenance == null) 0 else 32

@Composable
fun BuildProvenanceLabel() {
    // Returns without drawing anything when there is no provenance, as in production.
    val label = buildProvenance ?: return
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(buildProvenanceHeight.dp)
            .padding(top = 4.dp),
        contentAlignment = Alignment.TopCenter
    ) {
        Text(
            text = label,
            modifier = Modifier.padding(horizontal = 12.dp),
            color = if (isDarkMode()) Color(0xFFCCCCCC) else Color(0xFF4D4D4D),
            fontSize = 10.sp,
            fontFamily = SfPro.Light,
            textAlign = TextAlign.Center,
            lineHeight = 13.sp,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis
        )
    }
}
