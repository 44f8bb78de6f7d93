/*
 * Keeps sign-in fields for each environment in Settings, under keys prefixed with the lowercased
 * environment name, and copies them into AuthHeaders. The current AuthState is published through a
 * StateFlow. recomputeAuthState checks the stored fields, sets the region and runs a timed
 * heartbeat before reporting a state. setCustomToken stores new fields and reports Authorized at
 * once, then checks the heartbeat in the background. Each change bumps a shared revision counter,
 * and results are published only while their revision and environment are still current.
 */
package com.ralrovio.adcentral.diagnostic.tray.auth

import com.ralrovio.adcentral.diagnostic.tray.client.AuthService
import com.ralrovio.adcentral.diagnostic.tray.selectedServer
import com.ralrovio.adcentral.diagnostic.tray.models.HttpFailureException
import com.ralrovio.adcentral.diagnostic.tray.resources.AuthHeaders
import com.ralrovio.adcentral.logger.Logger
import com.ralrovio.adcentral.server.config.ServerConfig
import com.russhwolf.settings.Settings
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * By default every environment reads and writes the same settings store, and the environment name
 * comes from the selected server.
 */
class AuthManager(
    private val settings: Settings,
    private val authService: AuthService,
    private val appScope: CoroutineScope,
    private val settingsForEnvironment: (String) -> Settings = { settings },
    private val environment: () -> String = { ServerConfig.selectedServer.serverName },
    private val heartbeat: suspend () -> Unit = { authService.agentHeartbeat() },
) {
    // These are key suffixes only, and namespacedKey adds the environment prefix to each one.
    companion object {
        const val SESSION_ID = "si"
        const val DEVICE_ID = "di"
        const val USER_ID = "uid"
        const val WORKSPACE_ID = "woi"
        const val STATION_ID = "sti"
        const val REGION_ID = "reg"
        private val logger = Logger(AuthManager::class.simpleName!!)
    }

    // Stays Checking until the first recomputeAuthState or setCustomToken call replaces it.
    private val _authStateFlow = MutableStateFlow<AuthState>(AuthState.Checking)
    val authStateFlow: StateFlow<AuthState> = _authStateFlow

    // Bumped on every auth change so that stale async results are discarded.
    private val authRevision = AtomicLong(0)

    private fun currentEnvKeyPrefix(): String = environment().lowercase()

    // For example, environment "Staging" and SESSION_ID give the key "staging_si".
    private fun namespacedKey(baseKey: String, env: String = currentEnvKeyPrefix()): String =
        "${env}_$baseKey"

    private fun getValue(baseKey: String, env: String = currentEnvKeyPrefix()): String? =
        settingsForEnvironment(env).getStringOrNull(namespacedKey(baseKey, env))

    private fun setValue(baseKey: String, value: String?, env: String = currentEnvKeyPrefix()) {
        val fullKey = namespacedKey(baseKey, env)
        val store = settingsForEnvironment(env)
        if (value == null) store.remove(fullKey) else store.putString(fullKey, value)
    }

    private fun readEnvAuth(env: String = currentEnvKeyPrefix()) = EnvAuthData(
        sessionId = getValue(SESSION_ID, env),
        userId = getValue(USER_ID, env),
        stationId = getValue(STATION_ID, env),
        workspaceId = getValue(WORKSPACE_ID, env),
        regionId = getValue(REGION_ID, env),
        deviceId = getValue(DEVICE_ID, env)
    )

    // A null argument is skipped, so the stored value is kept, unless preserveNulls is true, in
    // which case setValue removes that key.
    private fun writeEnvAuth(
        sessionId: String? = null,
        userId: String? = null,
        stationId: String? = null,
        workspaceId: String? = null,
        regionId: String? = null,
        deviceId: String? = null,
        env: String = currentEnvKeyPrefix(),
        preserveNulls: Boolean = false
    ) {
        if (preserveNulls || sessionId != null) setValue(SESSION_ID, sessionId, env)
        if (preserveNulls || userId != null) setValue(USER_ID, userId, env)
        if (preserveNulls || stationId != null) setValue(STATION_ID, stationId, env)
        if (preserveNulls || workspaceId != null) setValue(WORKSPACE_ID, workspaceId, env)
        if (preserveNulls || regionId != null) setValue(REGION_ID, regionId, env)
        if (preserveNulls || deviceId != null) setValue(DEVICE_ID, deviceId, env)
    }

    // Reads and writes the value for whichever environment is current when the property is
    // accessed, and the setter also updates the header.
    var deviceId: String?
        get() = getValue(DEVICE_ID)
        set(value) {
            setValue(DEVICE_ID, value)
            AuthHeaders.deviceId = value
        }

    private fun attachHeaders(auth: EnvAuthData = readEnvAuth()) {
        AuthHeaders.sessionId = auth.sessionId
        AuthHeaders.deviceId = auth.deviceId
        // A station id that is not numeric becomes a null header.
        AuthHeaders.stationId = auth.stationId?.toIntOrNull()
    }

    // Leaves the device id header alone, so it survives sign-out.
    private fun clearHeaders() {
        AuthHeaders.sessionId = null
        AuthHeaders.idToken = null
        AuthHeaders.stationId = null
    }

    suspend fun recomputeAuthState() {
        // Incrementing first makes any older call still awaiting its heartbeat fail its revision
        // check and drop its result.
        val revision = authRevision.incrementAndGet()
        val env = currentEnvKeyPrefix()
        _authStateFlow.value = AuthState.Checking

        val auth = readEnvAuth(env)
        attachHeaders(auth)
        val sid = auth.sessionId
        val uid = auth.userId
        val wId = auth.workspaceId?.toIntOrNull()
        val stId = auth.stationId?.toIntOrNull()
        val region = auth.regionId

        // The workspace and station ids must parse as Int, so a stored "12a" counts as missing and
        // gives Unauthorized.
        if (
            sid.isNullOrBlank() ||
            uid.isNullOrBlank() ||
            stId == null ||
            region.isNullOrBlank() ||
            wId == null
        ) {
            // Publishes only if no newer auth change happened and the environment did not switch
            // during the call.
            if (authRevision.get() == revision && currentEnvKeyPrefix() == env) {
                _authStateFlow.value = AuthState.Unauthorized
            }
            return
        }

        // The stored region is applied to the selected server before the heartbeat is called.
        ServerConfig.selectedServer.setRegion(region)
        val failure = heartbeatFailure()

        if (authRevision.get() == revision && currentEnvKeyPrefix() == env) {
            // stId was null-checked above, so the !! cannot throw here.
            _authStateFlow.value = failure ?: AuthState.Authorized(
                sessionId = sid,
                userId = uid,
                stationId = stId!!,
                workspaceId = wId
            )
        }
    }

    fun setCustomToken(
        sId: String,
        wId: Int,
        stId: Int,
        uid: String,
        region: String,
        deviceId: String? = this.deviceId
    ) {
        val revision = authRevision.incrementAndGet()
        val env = currentEnvKeyPrefix()

        writeEnvAuth(
            sessionId = sId,
            workspaceId = wId.toString(),
            stationId = stId.toString(),
            userId = uid,
            regionId = region,
            deviceId = deviceId,
            env = env
        )
        // Headers are rebuilt from storage so they match what was written, including a device id
        // that was kept rather than passed in.
        attachHeaders(readEnvAuth(env))
        _authStateFlow.value = AuthState.Authorized(
            sessionId = sId,
            userId = uid,
            stationId = stId,
            workspaceId = wId
        )

        // The background check can only downgrade the already published Authorized state. A
        // success leaves it unchanged.
        appScope.launch {
            val failure = heartbeatFailure()
            if (
                failure != null &&
                authRevision.get() == revision &&
                currentEnvKeyPrefix() == env
            ) {
                _authStateFlow.value = failure
            }
        }
    }

    // Returns null when the heartbeat succeeds, otherwise the state to report.
    private suspend fun heartbeatFailure(): AuthState? =
        try {
            // A heartbeat that takes longer than 15 seconds ends in ConnectionFailed.
            withTimeout(15_000) { heartbeat() }
            null
        } catch (_: TimeoutCancellationException) {
            AuthState.ConnectionFailed
        } catch (e: CancellationException) {
            // Real cancellation of the calling coroutine is rethrown rather than reported as a
            // state.
            throw e
        } catch (exception: Exception) {
            // Only HTTP 401 and 403 mean Unauthorized. Every other status or exception is treated
            // as ConnectionFailed.
            if (exception is HttpFailureException && exception.status in setOf(401, 403)) {
                AuthState.Unauthorized
            } else {
                AuthState.ConnectionFailed
            }
        }

    fun signOut() {
        // Bumping the revision stops a pending heartbeat from bringing back an Authorized or
        // failure state after sign-out.
        authRevision.incrementAndGet()
        val env = currentEnvKeyPrefix()
        // The device id is read and written back while preserveNulls removes every other key, so
        // only the device id is kept.
        val currentDeviceId = getValue(DEVICE_ID, env)
        writeEnvAuth(
            sessionId = null,
            userId = null,
            stationId = null,
            workspaceId = null,
            regionId = null,
            deviceId = currentDeviceId,
            env = env,
            preserveNulls = true
        )
        clearHeaders()
        _authStateFlow.value = AuthState.Unauthorized
    }

    fun initAuthObservation() {
        // Returns right away, and the state moves from Checking once the launched check finishes.
        appScope.launch { recomputeAuthState() }
    }

    fun getStoredAuthForCurrentEnvironment(): EnvAuthData = readEnvAuth()
}
