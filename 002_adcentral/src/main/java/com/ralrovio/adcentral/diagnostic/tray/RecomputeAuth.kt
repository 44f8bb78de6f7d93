package com.ralrovio.adcentral.diagnostic.tray

/**
 * Suspends the caller until the auth manager's recomputeAuthState returns.
 */
private suspend fun recomputeAuth(dependencies: RootDependencies) {
    dependencies.authManager.recomputeAuthState()
}
