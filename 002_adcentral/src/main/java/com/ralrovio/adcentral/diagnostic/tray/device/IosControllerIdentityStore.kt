/*
 * Keeps one process-wide ProcessControllerIdentityStore and exposes its loadOrCreate. It hands the
 * store a lambda that starts a daemon thread. That thread removes the legacy signing identity from
 * the user Preferences node, if the node exists, and flushes the change. A failure only prints a
 * message.
 */
package com.ralrovio.adcentral.diagnostic.tray.device

import java.util.prefs.Preferences
import kotlin.concurrent.thread

object IosControllerIdentityStore {
    // Legacy preference key of the persisted signing identity; removed by the cleanup below.
    private const val LEGACY_VM_SIGNING_IDENTITY_KEY = "signing-identity-v1"

    private val store = ProcessControllerIdentityStore {
        thread(isDaemon = true, name = "controller-identity-cleanup") {
            runCatching {
                val root = Preferences.userRoot()
                // nodeExists is checked first because Preferences.node creates a missing node.
                if (root.nodeExists("com/adcentral/ios-controller")) {
                    val node = root.node("com/adcentral/ios-controller")
                    node.remove(LEGACY_VM_SIGNING_IDENTITY_KEY)
                    node.flush()
                }
            }.onFailure {
                println("Legacy mobile signing identity cleanup failed; the current identity remains memory-only.")
            }
        }
    }

    fun loadOrCreate(): IosControllerIdentity = store.loadOrCreate()
}
