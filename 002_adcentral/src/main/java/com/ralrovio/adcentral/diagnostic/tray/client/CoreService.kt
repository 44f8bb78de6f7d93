/*
 * Fetches station data from the server over HTTP: a station's details, its session code, and
 * whether its session is active. Each method joins serverConfig.baseServerUrl with an endpoint
 * path, sends the request through the shared httpClient with applyAdCentralHeaders, and decodes a
 * 2xx body into the return type. Non-2xx statuses are logged and turned into the app's exceptions
 * inside the try. The catch chain then passes those exceptions through unchanged and wraps
 * anything else. The three methods repeat the same status check and exception mapping, so a change
 * to one usually belongs in all three.
 */
package com.ralrovio.adcentral.diagnostic.tray.client

import com.ralrovio.adcentral.diagnostic.tray.models.GetStationSessionCodeResponse
import com.ralrovio.adcentral.diagnostic.tray.models.GetStationSessionStatusRequest
import com.ralrovio.adcentral.diagnostic.tray.models.HttpFailureException
import com.ralrovio.adcentral.diagnostic.tray.models.NetworkFailureException
import com.ralrovio.adcentral.diagnostic.tray.models.Station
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

/**
 * Station-related calls to the server of the diagnostic tray app.
 * Status 499 means the app must be updated; any other failure that is not
 * already one of the app's exceptions is reported as a network failure.
 */
class CoreService(internal val serverConfig: ServerConfig) {

    /**
     * Returns the Station decoded from GET /stations/{stationId}. For example, a 404 yields
     * HttpFailureException(404, body), while a 200 whose body cannot be decoded as Station falls
     * to the last catch and surfaces as NetworkFailureException.
     */
    suspend fun getStationDetails(
        stationId: Int
    ): Station {

        val client = httpClient
        val url = "${serverConfig.baseServerUrl}/stations/$stationId"

        return try {
            val response = client.request {
                method = HttpMethod.Get
                url(url)
                applyAdCentralHeaders()
                contentType(ContentType.Application.Json)
                // With this off, Ktor returns non-2xx responses instead of throwing, so the status
                // check below decides which exception is raised.
                expectSuccess = false
            }

            val code = response.status.value
            if (code !in 200..299) {
                // A failure while reading the error body gives null here, so the status-based
                // exception is still thrown instead of the read error.
                val body = runCatching { response.bodyAsText() }.getOrNull()
                if (code == 499) {
                    logHttpResponseFailure(code, url, body)
                    // The hook is optional; when it is unset, the exception is still thrown. It
                    // runs before the throw, so it fires even if the caller later catches the
                    // exception.
                    ApiHooks.onUpdateRequired?.invoke()
                    throw UpdateRequiredException(body)
                }
                logHttpResponseFailure(code, url, body)
                throw HttpFailureException(code, body)
            }

            response.body<Station>()
        } catch (cancel: CancellationException) {
            throw cancel
        } catch(updateRequiredException: UpdateRequiredException){
            throw updateRequiredException
        } catch (httpFailureException: HttpFailureException) {
            throw httpFailureException
        } catch (networkFailureException: NetworkFailureException) {
            throw networkFailureException
        } catch (t: Throwable) {
            throw NetworkFailureException(t)
        }
    }

    /**
     * Follows the same flow as getStationDetails against /stations/get-session-code/{stationId},
     * decoding the success body as GetStationSessionCodeResponse.
     */
    suspend fun getStationSessionCode(
        stationId: Int
    ): GetStationSessionCodeResponse {

        val client = httpClient
        val url = "${serverConfig.baseServerUrl}/stations/get-session-code/$stationId"

        return try {
            val response = client.request {
                method = HttpMethod.Get
                url(url)
                applyAdCentralHeaders()
                contentType(ContentType.Application.Json)
                expectSuccess = false
            }

            val code = response.status.value
            if (code !in 200..299) {
                val body = runCatching { response.bodyAsText() }.getOrNull()
                if (code == 499) {
                    logHttpResponseFailure(code, url, body)
                    ApiHooks.onUpdateRequired?.invoke()
                    throw UpdateRequiredException(body)
                }
                logHttpResponseFailure(code, url, body)
                throw HttpFailureException(code, body)
            }

            response.body<GetStationSessionCodeResponse>()
        } catch (cancel: CancellationException) {
            throw cancel
        } catch(updateRequiredException: UpdateRequiredException){
            throw updateRequiredException
        } catch (httpFailureException: HttpFailureException) {
            throw httpFailureException
        } catch (networkFailureException: NetworkFailureException) {
            throw networkFailureException
        } catch (t: Throwable) {
            throw NetworkFailureException(t)
        }
    }

    /**
     * Unlike the other two calls, this one POSTs workspaceId and stationId in a request body and
     * expects a bare Boolean in reply.
     */
    suspend fun getStationSessionStatus(
        workspaceId: Int,
        stationId: Int
    ): Boolean {

        val client = httpClient
        val url = "${serverConfig.baseServerUrl}/stations/session-status"

        // Built outside the try, so an exception thrown here would not be wrapped as
        // NetworkFailureException.
        val requestBody = GetStationSessionStatusRequest(workspaceId, stationId)
        return try {
            val response = client.request {
                method = HttpMethod.Post
                url(url)
                applyAdCentralHeaders()
                setBody<Any>(requestBody)
                contentType(ContentType.Application.Json)
                expectSuccess = false
            }

            val code = response.status.value
            if (code !in 200..299) {
                val body = runCatching { response.bodyAsText() }.getOrNull()
                if (code == 499) {
                    logHttpResponseFailure(code, url, body)
                    ApiHooks.onUpdateRequired?.invoke()
                    throw UpdateRequiredException(body)
                }
                logHttpResponseFailure(code, url, body)
                throw HttpFailureException(code, body)
            }

            // A 2xx body that cannot be decoded as Boolean fails here and is reported as
            // NetworkFailureException.
            response.body<Boolean>()
        } catch (cancel: CancellationException) {
            throw cancel
        } catch(updateRequiredException: UpdateRequiredException){
            throw updateRequiredException
        } catch (httpFailureException: HttpFailureException) {
            throw httpFailureException
        } catch (networkFailureException: NetworkFailureException) {
            throw networkFailureException
        } catch (t: Throwable) {
            throw NetworkFailureException(t)
        }
    }
}
