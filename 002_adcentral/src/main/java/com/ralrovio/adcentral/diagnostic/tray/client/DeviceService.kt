/*
 * Wraps the server's device-test, Apple VPP, wipe and controller endpoints as suspend calls. Every
 * call goes through the private inline send, which POSTs the body to baseServerUrl plus a path and
 * decodes the typed answer. Because send does all the status and exception mapping, each public
 * method only picks the path, the request model and whether a null answer is allowed. Methods
 * ending in !! expect a body, so a 204 there becomes a NullPointerException raised after send
 * returns, outside its mapping. The class keeps no state beyond serverConfig.
 */
package com.ralrovio.adcentral.diagnostic.tray.client

import com.ralrovio.adcentral.device.tester.models.DeviceAccountLocksInfo
import com.ralrovio.adcentral.device.tester.models.DeviceAdvancedDiagnosticsInfo
import com.ralrovio.adcentral.device.tester.models.DeviceBatteryStatusInfo
import com.ralrovio.adcentral.device.tester.models.DeviceExternalDiagnosticsInfo
import com.ralrovio.adcentral.device.tester.models.DeviceInternalDiagnosticsInfo
import com.ralrovio.adcentral.diagnostic.tray.models.AppleVppApiResponse
import com.ralrovio.adcentral.diagnostic.tray.models.AppleVppAssignRequest
import com.ralrovio.adcentral.diagnostic.tray.models.AppleVppEnrollmentStatusRequest
import com.ralrovio.adcentral.diagnostic.tray.models.AppleVppEnrollmentStatusResponse
import com.ralrovio.adcentral.diagnostic.tray.models.CompleteFinalizeTestRequest
import com.ralrovio.adcentral.diagnostic.tray.models.DeviceTestLabelValues
import com.ralrovio.adcentral.diagnostic.tray.models.DeviceTestTypes
import com.ralrovio.adcentral.diagnostic.tray.models.DeviceWipeOperation
import com.ralrovio.adcentral.diagnostic.tray.models.DeviceWipeOperationRequest
import com.ralrovio.adcentral.diagnostic.tray.models.ExternalDiagnosticsGenerationResponse
import com.ralrovio.adcentral.diagnostic.tray.models.GetDeviceTestLabelValuesRequest
import com.ralrovio.adcentral.diagnostic.tray.models.GetExternalDiagnosticsInfo
import com.ralrovio.adcentral.diagnostic.tray.models.HttpFailureException
import com.ralrovio.adcentral.diagnostic.tray.models.NetworkFailureException
import com.ralrovio.adcentral.diagnostic.tray.models.RegisterMobileControllerRequest
import com.ralrovio.adcentral.diagnostic.tray.models.UpdateBatteryInfoRequest
import com.ralrovio.adcentral.diagnostic.tray.models.UpdateDeviceAccountLocksRequest
import com.ralrovio.adcentral.diagnostic.tray.models.UpdateDeviceAdvancedDiagnosticsRequest
import com.ralrovio.adcentral.diagnostic.tray.models.UpdateDeviceExternalDiagnosticsRequest
import com.ralrovio.adcentral.diagnostic.tray.models.UpdateDeviceInternalDiagnosticsRequest
import com.ralrovio.adcentral.diagnostic.tray.models.UpdateRequiredException
import com.ralrovio.adcentral.diagnostic.tray.resources.ApiHooks
import com.ralrovio.adcentral.diagnostic.tray.resources.applyAdCentralHeaders
import com.ralrovio.adcentral.diagnostic.tray.resources.httpClient
import com.ralrovio.adcentral.diagnostic.tray.resources.logHttpResponseFailure
import com.ralrovio.adcentral.server.config.ServerConfig

import io.ktor.client.call.body
import io.ktor.client.plugins.expectSuccess
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType

import java.util.concurrent.CancellationException

import kotlinx.serialization.json.JsonElement

/**
 * Device-test calls to the server of the diagnostic tray app, mapped like [CoreService]: status 499
 * means the app must be updated, any other non-2xx status is an [HttpFailureException], and every
 * other failure is a [NetworkFailureException]. Every call is a POST under `baseServerUrl`; the
 * nullable reads answer null on status 204.
 */
class DeviceService(internal val serverConfig: ServerConfig) {

    /** Uploads a device test (JSON, gzip-compressed then encrypted) and returns its test id. */
    suspend fun createDeviceTest(stationId: Int, test: ByteArray): Int =
        send<ByteArray, Int>("/device-tests/create/$stationId", test, ContentType.Application.OctetStream)!!

    /**
     * Reads the Long generation the server holds for this station and test.
     * updateExternalDiagnostics takes a Long? generation of the same name with its data.
     */
    suspend fun getExternalDiagnosticsGeneration(stationId: Int, testId: Int): Long =
        send<GetExternalDiagnosticsInfo, ExternalDiagnosticsGenerationResponse>(
            "/device-tests/external-diagnostics/generation",
            GetExternalDiagnosticsInfo(stationId, testId),
        )!!.generation

    /**
     * Nullable, with no !!, so a 204 answer reads as null instead of throwing, and callers must
     * handle a test with nothing stored.
     */
    suspend fun getExternalDiagnosticsByTestId(stationId: Int, testId: Int): DeviceExternalDiagnosticsInfo? =
        send("/device-tests/external-diagnostics/get", GetExternalDiagnosticsInfo(stationId, testId))

    /**
     * Unit answer: only the status is checked and any body is decoded as Unit. Every failure
     * reaches the caller as one of send's three exception types or as a cancellation.
     */
    suspend fun updateBatteryStatus(stationId: Int, testId: Int, data: DeviceBatteryStatusInfo) {
        send<UpdateBatteryInfoRequest, Unit>("/device-tests/battery", UpdateBatteryInfoRequest(stationId, testId, data))
    }

    suspend fun updateAccountLocksInfo(stationId: Int, testId: Int, data: DeviceAccountLocksInfo) {
        send<UpdateDeviceAccountLocksRequest, Unit>(
            "/device-tests/account-locks",
            UpdateDeviceAccountLocksRequest(stationId, testId, data),
        )
    }

    suspend fun updateDeviceInternalDiagnosticsInfo(stationId: Int, testId: Int, data: DeviceInternalDiagnosticsInfo) {
        send<UpdateDeviceInternalDiagnosticsRequest, Unit>(
            "/device-tests/internal-diagnostics",
            UpdateDeviceInternalDiagnosticsRequest(stationId, testId, data),
        )
    }

    /**
     * The generation is forwarded exactly as given, null included. This method does not fetch it.
     */
    suspend fun updateExternalDiagnostics(
        stationId: Int,
        testId: Int,
        data: DeviceExternalDiagnosticsInfo,
        externalDiagnosticsGeneration: Long?,
    ) {
        send<UpdateDeviceExternalDiagnosticsRequest, Unit>(
            "/device-tests/external-diagnostics",
            UpdateDeviceExternalDiagnosticsRequest(stationId, testId, data, externalDiagnosticsGeneration),
        )
    }

    suspend fun updateAdvancedDiagnostics(
        stationId: Int,
        testId: Int,
        data: DeviceAdvancedDiagnosticsInfo,
        testType: DeviceTestTypes,
    ) {
        send<UpdateDeviceAdvancedDiagnosticsRequest, Unit>(
            "/device-tests/advanced-diagnostics",
            UpdateDeviceAdvancedDiagnosticsRequest(stationId, testId, data, testType),
        )
    }

    /**
     * Sends only the station and test ids; no diagnostics data goes with this call.
     */
    suspend fun completeFinalizeTest(stationId: Int, testId: Int) {
        send<CompleteFinalizeTestRequest, Unit>("/device-tests/complete-finalize", CompleteFinalizeTestRequest(stationId, testId))
    }

    /**
     * Keyed by the device udid rather than a test id; null on 204.
     */
    suspend fun getDeviceTestLabelValues(stationId: Int, udid: String): DeviceTestLabelValues? =
        send("/device-tests/label-values", GetDeviceTestLabelValuesRequest(stationId, udid))

    /**
     * Both VPP calls are keyed by serial number and use !!, so a 204 is not an acceptable answer
     * for them.
     */
    suspend fun assignAppleVpp(stationId: Int, serialNumber: String): AppleVppApiResponse =
        send<AppleVppAssignRequest, AppleVppApiResponse>("/apple-vpp/assign", AppleVppAssignRequest(stationId, serialNumber))!!

    suspend fun isAppleVppEnrolled(stationId: Int, serialNumber: String): AppleVppEnrollmentStatusResponse =
        send<AppleVppEnrollmentStatusRequest, AppleVppEnrollmentStatusResponse>(
            "/apple-vpp/enrollment-status",
            AppleVppEnrollmentStatusRequest(stationId, serialNumber),
        )!!

    /** [action] is "claim" or "complete". */
    suspend fun wipeOperation(action: String, request: DeviceWipeOperationRequest): DeviceWipeOperation =
        send<DeviceWipeOperationRequest, DeviceWipeOperation>("/device-wipe-operations/$action", request)!!

    /** Answers the server's grant as JSON, holding `usbAuthorization` when the controller is accepted. */
    suspend fun registerMobileController(request: RegisterMobileControllerRequest): JsonElement =
        send<RegisterMobileControllerRequest, JsonElement>("/mobile-controllers/register", request)!!

    /**
     * Inline with reified B and T so that setBody and body<T>() see the real types at run time for
     * serialization. JSON is the default content type; only createDeviceTest switches to
     * octet-stream for raw bytes.
     */
    private suspend inline fun <reified B : Any, reified T> send(
        path: String,
        requestBody: B,
        type: ContentType = ContentType.Application.Json,
    ): T? {

        val client = httpClient
        // Plain string joining: path is appended as-is, so base B and /apple-vpp/assign give
        // B/apple-vpp/assign. Nothing adds or strips a slash.
        val url = "${serverConfig.baseServerUrl}$path"

        // One try covers both the request and the decoding of the answer, so a body that fails to
        // deserialize into T also ends up as a NetworkFailureException.
        return try {
            val response = client.request {
                method = HttpMethod.Post
                url(url)
                applyAdCentralHeaders()
                setBody(requestBody)
                contentType(type)
                // Turns off Ktor's own exception for non-2xx answers so that the status can be
                // mapped by hand below.
                expectSuccess = false
            }

            val code = response.status.value
            // Inclusive range: 200 and 204 pass, 404 becomes HttpFailureException(404, body), and
            // 499 takes the update path.
            if (code !in 200..299) {
                // Reading the error body can itself fail. runCatching turns that into a null body,
                // so the status error is still the one thrown.
                val body = runCatching { response.bodyAsText() }.getOrNull()
                if (code == 499) {
                    logHttpResponseFailure(code, url, body)
                    // The optional hook runs before the throw, so it fires even when a caller
                    // catches and ignores the exception.
                    ApiHooks.onUpdateRequired?.invoke()
                    throw UpdateRequiredException(body)
                }
                logHttpResponseFailure(code, url, body)
                throw HttpFailureException(code, body)
            }

            // 204: the server holds nothing for these ids.
            if (code == 204) null else response.body<T>()
        } catch (cancel: CancellationException) {
            // Cancellation is rethrown first so that a cancelled coroutine is never reported as a
            // network failure by the catch-all below.
            throw cancel
        } catch(updateRequiredException: UpdateRequiredException){
            // The three mapped exception types are rethrown unchanged so that the final Throwable
            // catch does not wrap them a second time.
            throw updateRequiredException
        } catch (httpFailureException: HttpFailureException) {
            throw httpFailureException
        } catch (networkFailureException: NetworkFailureException) {
            throw networkFailureException
        } catch (t: Throwable) {
            // Everything else, such as connection, timeout or decoding errors, is wrapped once as
            // a NetworkFailureException with the cause kept.
            throw NetworkFailureException(t)
        }
    }
}
