package com.ralrovio.adcentral.server.config

import com.ralrovio.adcentral.environment.ServerRegion

object ProductionServerConfig : ServerConfig {
    override val serverName = "Production"

    // Falls back to the US_CENTRAL1 host while no region has been selected
    override var baseServerUrl = ""
        get() {
            return standInUrl() ?: field.ifBlank {
                hostsPorRegion.getValue(ServerRegion.US_CENTRAL1)
            }
        }

    override val baseWebUrl get() = standInUrl() ?: "https://web.example"

    override val pusher get() = PusherConfig(
        apiKey = "YOUR_PUSHER_APP_KEY",
        cluster = "us2",
        useTls = standInUrl() == null,
        host = standInUrl()?.let { java.net.URI(it).host },
        wsPort = standInUrl()?.let { java.net.URI(it).port },
    )

    /**
     * Must keep US_CENTRAL1, which the baseServerUrl getter falls back to.
     */
    private val hostsPorRegion = mapOf(
        ServerRegion.US_CENTRAL1 to "https://api-us-central1.example",
        ServerRegion.EUROPE_WEST1 to "https://api-europe-west1.example",
        ServerRegion.EUROPE_WEST2 to "https://api-europe-west2.example",
    )

    /**
     * adcentral.server.url (system property, or environment variable ADCENTRAL_SERVER_URL) points the
     * REST calls, the web login and the Pusher socket at the company server's stand-in (stubs/server).
     */
    private fun standInUrl(): String? = System.getProperty("adcentral.server.url") ?: System.getenv("ADCENTRAL_SERVER_URL")

    override fun setRegion(region: String) {
        val serverRegion = ServerRegion.fromString(region)
        // A null region fails at !!, and a region absent from hostsPorRegion fails in getValue;
        // either way baseServerUrl stays unchanged.
        baseServerUrl = hostsPorRegion.getValue(serverRegion!!)
    }
}
