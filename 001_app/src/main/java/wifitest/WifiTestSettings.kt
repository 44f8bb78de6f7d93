package wifitest

/** Settings of the Wi-Fi test: with [ignoreConnectionType], Wi-Fi only has to be enabled. */
data class WifiTestSettings(val ignoreConnectionType: Boolean = false)
