/*
 * Loads a named class-path resource fully into memory, closing the stream, and fails with
 * IllegalArgumentException when the name is not found.
 */
package com.ralrovio.adcentral.diagnostic.tray.resources

/**
 * Images for the browser page the login callback answers with, read from the class path.
 */
object CallbackAssets {
    fun load(name: String): ByteArray =
        CallbackAssets::class.java.classLoader.getResourceAsStream(name)?.use { it.readBytes() }
            ?: throw IllegalArgumentException("Missing callback resource: $name")
}
