/*
 * Checks environment variable lookup with defaults, AdCentralEnvironment values and the key
 * override, region lookups, and URL template filling and reversal.
 */
package com.ralrovio.adcentral.environment

import com.ralrovio.adcentral.logger.Logger
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertNull

class EnvironmentTest {
    /**
     * This variable must be unset wherever the test runs; if it were set, the null and failure
     * checks below would break.
     */
    private val unset = "ADCENTRAL_TEST_UNSET_VARIABLE"

    @Test
    fun environmentValuesFallBackToDefaults() {
        assertEquals(System.getenv("PATH"), EnvVar.get("PATH"))
        assertNull(EnvVar.get(unset))
        assertEquals("fallback", EnvVar.get(unset) { "fallback" })
        // The default lambda runs only for an unset variable; if it ran here, error would throw.
        assertEquals(System.getenv("PATH"), EnvVar.get("PATH") { error("not evaluated for a set variable") })
        // isRequired overrides the default, so an unset variable throws IllegalStateException even
        // when a lambda is given.
        assertFailsWith<IllegalStateException> { EnvVar.get(unset, isRequired = true) { "fallback" } }
        assertFailsWith<IllegalStateException> { EnvVar.require(unset) }

        assertEquals("DEV", AdCentralEnvironment.name)
        assertEquals(5532, AdCentralEnvironment.postgresPort)
        assertEquals(false, AdCentralEnvironment.isCloudRun)
        assertNull(AdCentralEnvironment.cloudSqlInstance)
        assertEquals(Logger.Level.VERBOSE, AdCentralEnvironment.logLevel)
    }

    @Test
    fun encryptionKeyOverrideWinsWhenNotBlank() {
        // The override is shared state, so this first check expects no earlier setEncryptionKey
        // call. A blank value is ignored, and a non-blank one replaces the key.
        assertEquals("", AdCentralEnvironment.encryptionKey)
        AdCentralEnvironment.setEncryptionKey(" ")
        assertEquals("", AdCentralEnvironment.encryptionKey)
        AdCentralEnvironment.setEncryptionKey("agent-key")
        assertEquals("agent-key", AdCentralEnvironment.encryptionKey)
    }

    @Test
    fun regionLookups() {
        assertEquals(ServerRegion.EUROPE_WEST1, ServerRegion.findByRegionName("europe-west1"))
        assertEquals(ServerRegion.US_CENTRAL1, ServerRegion.US_WEST1.databaseRegion)
        // fromString accepts the lowercase constant name. findByRegionNameOrNull takes only the
        // hyphenated region name and gives null for the constant name.
        assertEquals(ServerRegion.US_WEST1, ServerRegion.fromString("us_west1"))
        assertNull(ServerRegion.findByRegionNameOrNull("US_WEST1"))
        assertFailsWith<IllegalArgumentException> { ServerRegion.findByRegionName("mars") }
    }

    @Test
    fun urlTemplatesRoundTrip() {
        val url = ServerUrlTemplate.findForUrlTemplate("https://{name}-{region}.run:{port}", "api", 8080, ServerRegion.EUROPE_WEST2)
        assertEquals("https://api-europe-west2.run:8080", url)
        // createTemplateFromUrl puts back only the name and region placeholders and keeps 8080 as
        // written; a region that does not appear in the URL throws.
        assertEquals(
            "https://{name}-{region}.run:8080",
            ServerUrlTemplate.createTemplateFromUrl(url, "api", ServerRegion.EUROPE_WEST2),
        )
        assertFailsWith<IllegalStateException> {
            ServerUrlTemplate.createTemplateFromUrl(url, "api", ServerRegion.US_CENTRAL1)
        }
    }
}
