/*
 * Lazily creates one controller identity per store and returns that cached identity on later
 * calls.
 */
package com.ralrovio.adcentral.diagnostic.tray.device

internal class ProcessControllerIdentityStore(
    private val onCreated: () -> Unit = {}
) {
    private var cachedIdentity: IosControllerIdentity? = null

    // Synchronized so that concurrent first calls generate only once, and onCreated fires only on
    // that generation.
    @Synchronized
    fun loadOrCreate(): IosControllerIdentity {
        cachedIdentity?.let { return it }
        val identity = generateControllerIdentity()
        cachedIdentity = identity
        onCreated()
        return identity
    }
}
