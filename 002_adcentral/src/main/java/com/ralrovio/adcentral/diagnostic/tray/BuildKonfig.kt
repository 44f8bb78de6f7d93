/*
 * Build-wide settings held in one object that other code reads directly.
 */
package com.ralrovio.adcentral.diagnostic.tray

object BuildKonfig {
    val encryptionKey: String = "ENCRYPTION_KEY_PLACEHOLDER"
    val agentVersion: String = "1.2.0"
    val isProd: Boolean = true
    /**
     * Other code can read these flags, but only this object can change them.
     */
    var isDev: Boolean = false
        private set
    var isStaging: Boolean = false
        private set
    val buildBranch: String = ""
    val buildNumber: String = ""
    var mobileAgentInstallDebug: Boolean = false
        private set
}
