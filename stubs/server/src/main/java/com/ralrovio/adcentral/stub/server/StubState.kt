// Stand-in for the company server: the in-memory state it answers from (one workspace with its
// stations, web logins waiting for /agent/link, linked agents' sessions, browser presences, device
// tests). Nothing is kept across restarts.
package com.ralrovio.adcentral.stub.server

import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class StubState {
    val region = "US_CENTRAL1"
    val userId = "user-1"
    val workspaceId = 1
    val workspaceName = "Stand-in workspace"
    private val workspaceUuid = UUID.randomUUID().toString()

    /** Agents whose x-ac-client-version is below this get HTTP 499 (update required). */
    @Volatile var minAgentVersion = "1.0.0"

    /** A station; its workflow permissions and Wi-Fi are set through /stub/stations/{id}/settings. */
    class Station(val id: Int, val uuid: String, val name: String) {
        @Volatile var workflowPermissions = JsonArray(emptyList())
        @Volatile var wifiSSID: String? = null
        @Volatile var wifiPassword: String? = null
    }

    val stations = listOf(
        Station(1, UUID.randomUUID().toString(), "Station 1"),
        Station(2, UUID.randomUUID().toString(), "Station 2"),
    )

    class PendingLogin(
        val codeChallenge: String,
        val deviceId: String?,
        val stationId: Int,
        val createdAt: Long = System.currentTimeMillis(),
    )

    class Session(
        val id: String,
        val deviceId: String,
        val deviceName: String,
        val operativeSystem: String,
        val stationId: Int,
        val workspaceId: Int,
        val userId: String,
        @Volatile var lastPingAt: Long = System.currentTimeMillis(),
    )

    class Presence(val readToken: String, val writeToken: String) {
        @Volatile var eventSequence = 0L
        @Volatile var lastEventAt = 0L
    }

    /** One device test uploaded by an agent, with every report sent for it since. */
    class DeviceTest(val id: Int, val stationId: Int, val upload: JsonObject?) {
        val reports = ConcurrentHashMap<String, JsonElement>()
        @Volatile var externalDiagnosticsGeneration = 1L
        @Volatile var finalized = false
        val wipeOperations = ConcurrentHashMap<String, WipeOperation>()
    }

    class WipeOperation(val uuid: String, @Volatile var status: String)

    val logins = ConcurrentHashMap<String, PendingLogin>()
    val sessions = ConcurrentHashMap<String, Session>()
    val sessionCodes = ConcurrentHashMap<Int, String>()
    val processing = ConcurrentHashMap<Int, Boolean>()
    val presences = ConcurrentHashMap<String, Presence>()
    val tests = ConcurrentHashMap<Int, DeviceTest>()
    val nextTestId = AtomicInteger(1)
    val vppAssigned = ConcurrentHashMap.newKeySet<String>()
    val mobileControllers = ConcurrentHashMap<String, JsonObject>()
    /** Signs the mobile controller grants. */
    val grantKey: ByteArray = ByteArray(32).also(SecureRandom()::nextBytes)

    fun station(id: Int): Station? = stations.firstOrNull { it.id == id }

    fun sessionOfStation(stationId: Int): Session? = sessions.values.firstOrNull { it.stationId == stationId }

    /** The station a new web login offers: the first one no agent is linked to. */
    fun freeStation(): Station = stations.firstOrNull { sessionOfStation(it.id) == null } ?: stations.first()

    fun newLogin(codeChallenge: String, deviceId: String?, stationId: Int): String =
        randomToken().also { logins[it] = PendingLogin(codeChallenge, deviceId, stationId) }

    sealed class LinkResult {
        class Linked(val session: Session) : LinkResult()
        class Invalid(val reason: String) : LinkResult()
        object AlreadyLinked : LinkResult()
    }

    /**
     * Takes the login's code once; the verifier must hash (S256) to the challenge the browser
     * login was started with, and the ids must be the ones the login handed out.
     */
    @Synchronized
    fun link(
        code: String, codeVerifier: String, userId: String, workspaceId: Int, stationId: Int,
        deviceId: String, deviceName: String, operativeSystem: String,
    ): LinkResult {
        val login = logins.remove(code) ?: return LinkResult.Invalid("unknown or used code")
        if (System.currentTimeMillis() - login.createdAt > LOGIN_LIFETIME_MS) return LinkResult.Invalid("code expired")
        if (s256(codeVerifier) != login.codeChallenge) return LinkResult.Invalid("code_verifier does not match code_challenge")
        if (userId != this.userId || workspaceId != this.workspaceId || stationId != login.stationId) {
            return LinkResult.Invalid("user, workspace or station differ from the login")
        }
        if (login.deviceId != null && login.deviceId != deviceId) return LinkResult.Invalid("device differs from the login")
        if (sessionOfStation(stationId) != null || sessions.values.any { it.deviceId == deviceId }) {
            return LinkResult.AlreadyLinked
        }
        val session = Session(UUID.randomUUID().toString(), deviceId, deviceName, operativeSystem, stationId, workspaceId, userId)
        sessions[session.id] = session
        return LinkResult.Linked(session)
    }

    @Synchronized
    fun unlink(session: Session) {
        sessions.remove(session.id)
        sessionCodes.remove(session.stationId)
        processing.remove(session.stationId)
    }

    fun sessionCode(stationId: Int): String =
        sessionCodes.computeIfAbsent(stationId) { (SecureRandom().nextInt(900_000) + 100_000).toString() }

    /** Opens the wipe operation an EraseDevice command asks for; the command goes out with its operationId. */
    fun openWipe(stationId: Int, command: JsonObject): JsonObject? {
        val uuid = command.string("uuid") ?: return null
        val test = command.int("testId")?.let(tests::get)?.takeIf { it.stationId == stationId } ?: return null
        val operationId = command.string("operationId") ?: UUID.randomUUID().toString()
        test.wipeOperations[operationId] = WipeOperation(uuid, "PENDING")
        return JsonObject(command + ("operationId" to JsonPrimitive(operationId)))
    }

    /** Starts the test's next external-diagnostics generation; the command goes out with it. */
    fun resetExternalDiagnostics(stationId: Int, command: JsonObject): JsonObject? {
        val test = command.int("testId")?.let(tests::get)?.takeIf { it.stationId == stationId } ?: return null
        val generation = synchronized(test) {
            test.reports.remove("externalDiagnostics")
            ++test.externalDiagnosticsGeneration
        }
        return JsonObject(command + ("externalDiagnosticsGeneration" to JsonPrimitive(generation)))
    }

    fun stationJson(station: Station): JsonObject = buildJsonObject {
        put("id", station.id)
        put("workspaceId", workspaceId)
        put("workspace", buildJsonObject {
            put("id", workspaceId)
            put("organizationId", 1)
            put("uuid", workspaceUuid)
            put("name", workspaceName)
            put("language", "en")
        })
        put("uuid", station.uuid)
        put("name", station.name)
        put("gradingId", JsonNull)
        put("workflowId", JsonNull)
        put("workflowPermissions", station.workflowPermissions)
        put("active", true)
        put("wifiSSID", station.wifiSSID)
        put("wifiPassword", station.wifiPassword)
    }

    companion object {
        const val LOGIN_LIFETIME_MS = 5 * 60 * 1_000L

        fun randomToken(): String = ByteArray(32).also(SecureRandom()::nextBytes)
            .let { Base64.getUrlEncoder().withoutPadding().encodeToString(it) }

        fun s256(verifier: String): String = Base64.getUrlEncoder().withoutPadding()
            .encodeToString(MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray(Charsets.US_ASCII)))

        /** Numeric dotted versions, compared part by part ("1.9" is below "1.10"). */
        fun isBelow(version: String, minimum: String): Boolean {
            val current = version.split('.').map { it.toIntOrNull() ?: return false }
            val min = minimum.split('.').map { it.toIntOrNull() ?: return false }
            for (i in 0 until maxOf(current.size, min.size)) {
                val a = current.getOrElse(i) { 0 }
                val b = min.getOrElse(i) { 0 }
                if (a != b) return a < b
            }
            return false
        }
    }
}
