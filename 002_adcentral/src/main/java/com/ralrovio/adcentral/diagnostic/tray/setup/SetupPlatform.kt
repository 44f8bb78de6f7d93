/*
 * The two setup platforms, each with its display label.
 */
package com.ralrovio.adcentral.diagnostic.tray.setup

enum class SetupPlatform(val label: String) {
    MACOS("macOS"),
    WINDOWS("Windows"),
}
