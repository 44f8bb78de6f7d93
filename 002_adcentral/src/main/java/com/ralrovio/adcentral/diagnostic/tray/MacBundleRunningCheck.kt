/*
 * Exposes macBundleIsRunning as a singleton function from bundle file to Boolean.
 */
package com.ralrovio.adcentral.diagnostic.tray

internal object MacBundleRunningCheck : (java.io.File) -> Boolean {
    override fun invoke(bundle: java.io.File): Boolean = macBundleIsRunning(bundle)
}
