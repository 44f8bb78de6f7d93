/*
 * Checks that the single configured server starts on the us-central1 host and that setRegion
 * rewrites its base url, throwing and keeping the old url for regions it rejects.
 */
package com.ralrovio.adcentral.server.config

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith

class ServerConfigTest {
    @Test
    fun regionSelectsTheServerHost() {
        val server = ServerConfig.getAvailableServers().single()
        assertEquals(ProductionServerConfig, server)
        assertEquals("https://api-us-central1.example", server.baseServerUrl)

        // The lower-case region with an underscore becomes a dashed host name.
        server.setRegion("europe_west2")
        assertEquals("https://api-europe-west2.example", server.baseServerUrl)

        // A region the server has no host for, and an unknown one, leave the url as it was.
        assertFailsWith<NoSuchElementException> { server.setRegion("US_WEST1") }
        assertFailsWith<NullPointerException> { server.setRegion("mars") }
        assertEquals("https://api-europe-west2.example", server.baseServerUrl)
    }
}
