/*
 * Orders connection states from none, through cellular, to Wi-Fi, with each link listed with and
 * without internet.
 */
package connectivity

/** The device's connection as the Wi-Fi test sees it; the two Wi-Fi statuses (ordinals 3 and 4) pass the test. */
enum class NetworkStatus {
    NOT_CONNECTED,
    CONNECTED_VIA_CELLULAR,
    CONNECTED_VIA_CELLULAR_WITHOUT_INTERNET,
    CONNECTED_VIA_WIFI,
    CONNECTED_VIA_WIFI_WITHOUT_INTERNET,
}
