package com.ralrovio.adcentral.server.config

import com.ralrovio.adcentral.environment.ServerRegion

object ProductionServerConfig : ServerConfig {
    override val serverName = "Production"

    // Falls back to the US_CENTRAL1 host while no region has been selected
    override var baseServerUrl = ""
        get() {
            return field.ifBlank {
                hostsPorRegion.getValue(ServerRegion.US_CENTRAL1)
            }
        }

    override val baseWebUrl = "https://web.example"

    override val pusher = PusherConfig(
        apiKey = "YOUR_PUSHER_APP_KEY",
        cluster = "us2",
    )

    /**
     * Must keep US_CENTRAL1, which the baseServerUrl getter falls back to.
     */
    private val hostsPorRegion = mapOf(
        ServerRegion.US_CENTRAL1 to "https://api-us-central1.example",
        ServerRegion.EUROPE_WEST1 to "https://api-europe-west1.example",
        ServerRegion.EUROPE_WEST2 to "https://api-europe-west2.example",
    )

    override fun setRegion(region: String) {
        val serverRegion = ServerRegion.fromString(region)
        // A null region fails at !!, and a region absent from hostsPorRegion fails in getValue;
        // either way baseServerUrl stays unchanged.
        baseServerUrl = hostsPorRegion.getValue(serverRegion!!)
    }
}
