// Stand-in for the company server: the device-test calls of the agent's client.DeviceService
// (uploads, reports, external-diagnostics generations, label values, wipe operations, Apple VPP,
// mobile controller grants), kept per test in StubState.
package com.ralrovio.adcentral.stub.server

import com.ralrovio.adcentral.util.resources.decryptThenDecompress
import io.ktor.http.HttpStatusCode
import io.ktor.server.application.ApplicationCall
import io.ktor.server.request.receive
import io.ktor.server.response.respond
import io.ktor.server.routing.Route
import io.ktor.server.routing.get
import io.ktor.server.routing.post
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put

fun Route.deviceRoutes(state: StubState) {
    // The body is the device test as the agent sends it: JSON, gzip-compressed, then encrypted with
    // the shared key (GC_ENCRYPTION_KEY). An upload the stand-in cannot open is kept as it came.
    post("/device-tests/create/{stationId}") {
        val stationId = call.parameters["stationId"]?.toIntOrNull()
        val session = call.requireSession(state) ?: return@post
        if (stationId != session.stationId) return@post call.fail(HttpStatusCode.Forbidden, "not the session's station")
        val bytes = call.receive<ByteArray>()
        val upload = runCatching { Json.parseToJsonElement(decryptThenDecompress(bytes)).jsonObject }.getOrNull()
        val test = StubState.DeviceTest(state.nextTestId.getAndIncrement(), stationId, upload)
        state.tests[test.id] = test
        call.respond(JsonPrimitive(test.id))
    }

    post("/device-tests/external-diagnostics/generation") {
        val (_, test) = call.testOfRequest(state) ?: return@post
        call.respond(buildJsonObject { put("generation", test.externalDiagnosticsGeneration) })
    }

    // The latest external diagnostics stored for the test; 204 when there are none yet.
    post("/device-tests/external-diagnostics/get") {
        val (_, test) = call.testOfRequest(state) ?: return@post
        val stored = test.reports["externalDiagnostics"] ?: return@post call.respond(HttpStatusCode.NoContent)
        call.respond(stored)
    }

    // Reports of one kind each, stored per test (the last one wins); {stationId, testId, data, ...}.
    for ((path, kind) in listOf(
        "/device-tests/battery" to "battery",
        "/device-tests/account-locks" to "accountLocks",
        "/device-tests/internal-diagnostics" to "internalDiagnostics",
        "/device-tests/advanced-diagnostics" to "advancedDiagnostics",
    )) {
        post(path) {
            val (body, test) = call.testOfRequest(state) ?: return@post
            val data = body["data"] ?: return@post call.fail(HttpStatusCode.BadRequest, "data is required")
            test.reports[kind] = data
            call.respond(ok)
        }
    }

    // Only for the test's current generation: a ResetExternalDiagnostics command starts a new one.
    post("/device-tests/external-diagnostics") {
        val (body, test) = call.testOfRequest(state) ?: return@post
        val data = body["data"] ?: return@post call.fail(HttpStatusCode.BadRequest, "data is required")
        val generation = (body["externalDiagnosticsGeneration"] as? JsonPrimitive)?.contentOrNull?.toLongOrNull()
        if (generation != null && generation != test.externalDiagnosticsGeneration) {
            return@post call.fail(HttpStatusCode.Conflict, "generation $generation is not the current ${test.externalDiagnosticsGeneration}")
        }
        test.reports["externalDiagnostics"] = data
        call.respond(ok)
    }

    post("/device-tests/complete-finalize") {
        val (_, test) = call.testOfRequest(state) ?: return@post
        test.finalized = true
        call.respond(ok)
    }

    // {stationId, udid}: built from the device's latest test on the station; 204 when it has none.
    post("/device-tests/label-values") {
        val body = call.stationRequest(state) ?: return@post
        val udid = body.string("udid") ?: return@post call.fail(HttpStatusCode.BadRequest, "udid is required")
        val test = state.tests.values.filter { it.stationId == body.int("stationId") && it.udid == udid }.maxByOrNull { it.id }
            ?: return@post call.respond(HttpStatusCode.NoContent)
        call.respond(test.labelValues())
    }

    post("/apple-vpp/assign") {
        val body = call.stationRequest(state) ?: return@post
        val serial = body.string("serialNumber") ?: return@post call.fail(HttpStatusCode.BadRequest, "serialNumber is required")
        val assigned = state.vppAssigned.add(serial)
        call.respond(buildJsonObject {
            put("status", if (assigned) 200 else 409)
            put("body", buildJsonObject {
                put("serialNumber", serial)
                put("assigned", true)
                put("alreadyAssigned", !assigned)
            })
        })
    }

    post("/apple-vpp/enrollment-status") {
        val body = call.stationRequest(state) ?: return@post
        val serial = body.string("serialNumber") ?: return@post call.fail(HttpStatusCode.BadRequest, "serialNumber is required")
        call.respond(buildJsonObject { put("enrolled", serial in state.vppAssigned) })
    }

    // An EraseDevice command (sent through /stub/stations/{id}/commands) opens the operation as
    // PENDING; "claim" makes it RUNNING, "complete" stores the agent's result as its status.
    post("/device-wipe-operations/{action}") {
        val (body, test) = call.testOfRequest(state) ?: return@post
        val operationId = body.string("operationId")
        val operation = operationId?.let(test.wipeOperations::get)?.takeIf { it.uuid == body.string("uuid") }
            ?: return@post call.fail(HttpStatusCode.NotFound, "no such wipe operation for this device")
        val result = body.string("result")
        val status = when (call.parameters["action"]) {
            "claim" -> "RUNNING".takeIf { operation.status == "PENDING" || operation.status == "RUNNING" }
            // A repeated complete with the same result is answered again.
            "complete" -> result?.takeIf { operation.status == "RUNNING" || operation.status == it }
            else -> return@post call.fail(HttpStatusCode.NotFound, "unknown action")
        } ?: return@post call.fail(HttpStatusCode.Conflict, "operation is ${operation.status}")
        operation.status = status
        call.respond(buildJsonObject {
            put("operationId", operationId)
            put("testId", test.id)
            put("uuid", operation.uuid)
            put("status", status)
        })
    }

    // The grant the mobile app checks before taking USB commands from this agent: the challenge
    // and the agent's controller key, signed by the server.
    post("/mobile-controllers/register") {
        val (body, test) = call.testOfRequest(state) ?: return@post
        val uuid = body.string("uuid")
        val challenge = body.string("challenge")
        val publicKey = body.string("publicKey")
        if (uuid == null || challenge == null || publicKey == null) return@post call.fail(HttpStatusCode.BadRequest, "uuid, challenge and publicKey are required")
        val grant = buildJsonObject {
            put("testId", test.id)
            put("uuid", uuid)
            put("challenge", challenge)
            put("publicKey", publicKey)
            put("issuedAt", System.currentTimeMillis())
        }
        state.mobileControllers[uuid] = grant
        call.respond(buildJsonObject {
            put("usbAuthorization", JsonObject(grant + ("signature" to JsonPrimitive(state.sign(grant.toString())))))
        })
    }

    // For tries and tests: what the stand-in holds for one test.
    get("/stub/tests/{id}") {
        val test = call.parameters["id"]?.toIntOrNull()?.let(state.tests::get) ?: return@get call.fail(HttpStatusCode.NotFound, "no such test")
        call.respond(buildJsonObject {
            put("id", test.id)
            put("stationId", test.stationId)
            put("udid", test.udid)
            put("finalized", test.finalized)
            put("externalDiagnosticsGeneration", test.externalDiagnosticsGeneration)
            put("reports", JsonObject(test.reports))
            put("wipeOperations", JsonObject(test.wipeOperations.mapValues { JsonPrimitive(it.value.status) }))
        })
    }
}

/** A body naming the session's own station, or null after answering. */
private suspend fun ApplicationCall.stationRequest(state: StubState): JsonObject? {
    val session = requireSession(state) ?: return null
    val body = jsonBody() ?: return null
    if (body.int("stationId") != session.stationId) return null.also { fail(HttpStatusCode.Forbidden, "not the session's station") }
    return body
}

/** A body naming a test of the session's station, with that test, or null after answering. */
private suspend fun ApplicationCall.testOfRequest(state: StubState): Pair<JsonObject, StubState.DeviceTest>? {
    val body = stationRequest(state) ?: return null
    val test = body.int("testId")?.let(state.tests::get)?.takeIf { it.stationId == body.int("stationId") }
        ?: return null.also { fail(HttpStatusCode.NotFound, "no such test on this station") }
    return body to test
}

private fun StubState.sign(text: String): String {
    val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(grantKey, "HmacSHA256")) }
    return mac.doFinal(text.toByteArray()).joinToString("") { "%02x".format(it) }
}

/** The label's lines, from the uploaded test and the reports sent for it since. */
private fun StubState.DeviceTest.labelValues(): JsonObject {
    val basic = upload?.get("basicInfo")
    val battery = reports["battery"] ?: upload?.get("batteryStatusInfo")
    val health = battery?.let { it.string("batteryHealth") ?: it.string("maximumCapacity") }
    val damaged = listOf(
        reports["internalDiagnostics"] ?: upload?.get("internalDiagnosticTestInfo"),
        reports["externalDiagnostics"] ?: upload?.get("externalDiagnosticTestInfo"),
    ).flatMap { (it as? JsonObject)?.filterValues { value -> (value as? JsonPrimitive)?.contentOrNull == "DAMAGED" }?.keys ?: emptySet() }
    return buildJsonObject {
        put("deviceId", id.toString())
        put("modelBrand", listOfNotNull(basic?.string("brand"), basic?.string("modelName")).joinToString(" "))
        put("capacity", basic?.string("memory")?.let { "$it GB" } ?: "")
        put("color", basic?.string("color") ?: basic?.string("enclosureColor") ?: "")
        put("battery", health?.let { "$it%" } ?: "")
        put("imeiOrSerialNumber", basic?.string("imei") ?: basic?.string("serialNumber") ?: "")
        put("wipe", wipeOperations.values.joinToString(", ") { it.status })
        put("issues", damaged.joinToString(", ").ifEmpty { "None" })
    }
}

private val StubState.DeviceTest.udid: String? get() = upload?.string("udid")
