/*
 * Reads a process environment variable by name, giving null when unset.
 */
package com.ralrovio.adcentral.environment

internal object EnvVarPlatform {
    fun get(name: String): String? {
        return System.getenv(name)
    }
}
