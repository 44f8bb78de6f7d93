/*
 * Asks the auth manager to recompute its auth state, suspending meanwhile.
 */
package com.ralrovio.adcentral.diagnostic.tray

internal suspend fun recomputeAuth(dependencies: RootDependencies) {
    dependencies.authManager.recomputeAuthState()
}
