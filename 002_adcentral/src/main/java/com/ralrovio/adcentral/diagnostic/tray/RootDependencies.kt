/*
 * Builds the app-wide services, auth manager and repositories once, all tied to one long-lived
 * coroutine scope. Every service is created for ServerConfig.selectedServer. AuthManager and the
 * repositories are built eagerly, and auth observation starts in init. DeviceManager needs a
 * resources directory, so it is built only when createDeviceManager is called, and deviceManager
 * stays null until then.
 */
package com.ralrovio.adcentral.diagnostic.tray

import com.ralrovio.adcentral.diagnostic.tray.auth.AuthManager
import com.ralrovio.adcentral.diagnostic.tray.client.AuthService
import com.ralrovio.adcentral.diagnostic.tray.client.CoreService
import com.ralrovio.adcentral.diagnostic.tray.client.DeviceService
import com.ralrovio.adcentral.diagnostic.tray.client.PusherService
import com.ralrovio.adcentral.diagnostic.tray.device.DeviceManager
import com.ralrovio.adcentral.diagnostic.tray.repositories.AuthRepository
import com.ralrovio.adcentral.diagnostic.tray.repositories.CoreRepository
import com.ralrovio.adcentral.diagnostic.tray.repositories.PusherRepository
import com.ralrovio.adcentral.diagnostic.tray.resources.ApiClientPlatform
import com.ralrovio.adcentral.server.config.ServerConfig
import java.io.File
import kotlinx.coroutines.CoroutineScope

/**
 * Holds root-level dependencies that persist for the application lifetime.
 *
 * @param appScope long-lived scope for dependencies owned by this object
 */
class RootDependencies(val appScope: CoroutineScope) {
    /**
     * The four services share the server value read here at construction.
     */
    private val authService = AuthService(ServerConfig.selectedServer)
    private val coreService = CoreService(ServerConfig.selectedServer)
    private val deviceService = DeviceService(ServerConfig.selectedServer)
    private val pusherService = PusherService(ServerConfig.selectedServer)

    /**
     * Initial settings are keyed by the selected server's name, and the function reference gives
     * the manager the same lookup for any name.
     */
    val authManager = AuthManager(
        settings = ApiClientPlatform.getAuthSettings(ServerConfig.selectedServer.serverName),
        authService = authService,
        appScope = appScope,
        settingsForEnvironment = ApiClientPlatform::getAuthSettings
    )
    
    val authRepository = AuthRepository(authManager, authService)
    val coreRepository = CoreRepository(coreService)
    val pusherRepository = PusherRepository(
        getPusher = pusherService::getPusher,
        appScope = appScope
    )
    var deviceManager: DeviceManager? = null

    init {
        // Runs after the properties above are initialized, so authManager and its service already
        // exist when observation starts.
        authManager.initAuthObservation()
    }

    /**
     * Creates the [DeviceManager] using the given resources directory.
     */
    fun createDeviceManager(resourcesDir: File) {
        // Reuses the same deviceService, coreRepository, pusherRepository and authManager
        // instances as the rest of the app.
        deviceManager = com.ralrovio.adcentral.diagnostic.tray.device.DeviceManager(
            deviceService = deviceService,
            resourcesDir = resourcesDir,
            appScope = appScope,
            coreRepository = coreRepository,
            pusherRepository = pusherRepository,
            authManager = authManager
        )
    }
}
