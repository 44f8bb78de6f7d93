package com.ralrovio.adcentral.diagnostic.tray

import com.ralrovio.adcentral.diagnostic.tray.models.HttpFailureException
import com.ralrovio.adcentral.diagnostic.tray.models.NetworkFailureException
import com.ralrovio.adcentral.diagnostic.tray.models.UpdateRequiredException
import com.ralrovio.adcentral.diagnostic.tray.setup.PreparationWindowController
import com.ralrovio.adcentral.server.config.ServerConfig
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.swing.Swing

@Volatile
// Cached flag: when set, the version gate blocks without asking the server.
private var serverUpdateRequired: Boolean = false

// Checks the agent version against the server minimum. Shows the required-update state and returns false
// when blocked; returns true when compatible or when the server could not be reached.
private suspend fun ensureAgentVersionCompatible(
    dependencies: RootDependencies,
    browserLogin: Ref.ObjectRef<DesktopBrowserLogin?>,
    preparationWindow: PreparationWindowController,
    loginInProgress: AtomicBoolean,
    unlinkPopup: UnlinkPopupController?,
    authPopup: AuthPopupController?,
    loggedPopup: LoggedPopupController?,
    codePopup: CodePopupController?,
    labelPrinterPopup: LabelPrinterPopupController?,
    updatePopup: UpdatePopupController?,
): Boolean {
    val serverName = ServerConfig.selectedServer.serverName
    val serverBaseUrl = ServerConfig.selectedServer.baseServerUrl
    println(
        "Agent version gate check started -> agentVersion=${BuildKonfig.agentVersion} server=$serverName baseUrl=$serverBaseUrl serverUpdateRequired=$serverUpdateRequired",
    )

    // Checked before any request, so once the flag is set the gate blocks without another call to
    // the server.
    if (serverUpdateRequired) {
        println("Agent version gate blocked from cached required-update flag")
        // blockForRequiredUpdate receives the window and popup controllers, so it runs on the
        // Swing event thread.
        withContext(Dispatchers.Swing) {
            blockForRequiredUpdate(
                browserLogin = browserLogin,
                preparationWindow = preparationWindow,
                loginInProgress = loginInProgress,
                unlinkPopup = unlinkPopup,
                authPopup = authPopup,
                loggedPopup = loggedPopup,
                codePopup = codePopup,
                labelPrinterPopup = labelPrinterPopup,
                updatePopup = updatePopup,
            )
        }
        return false
    }

    // Only the three exception types below are caught; any other exception from the repository or
    // the version comparison reaches the caller.
    return try {
        val minimum = dependencies.authRepository.getMinimumAgentVersion()
        val minimumVersion = minimum.minAgentVersion
        val belowMinimum = isAgentVersionBelowMinimum(BuildKonfig.agentVersion, minimumVersion)
        println("Agent version gate minimum version response -> agentVersion=${BuildKonfig.agentVersion} minAgentVersion=$minimumVersion belowMinimum=$belowMinimum")
        if (belowMinimum) {
            withContext(Dispatchers.Swing) {
                blockForRequiredUpdate(
                    browserLogin = browserLogin,
                    preparationWindow = preparationWindow,
                    loginInProgress = loginInProgress,
                    unlinkPopup = unlinkPopup,
                    authPopup = authPopup,
                    loggedPopup = loggedPopup,
                    codePopup = codePopup,
                    labelPrinterPopup = labelPrinterPopup,
                    updatePopup = updatePopup,
                )
            }
            // False tells the caller the required-update state is already shown and startup should
            // not continue.
            false
        } else {
            true
        }
    } catch (error: UpdateRequiredException) {
        println("Agent version gate blocked by server -> agentVersion=${BuildKonfig.agentVersion} payload=${error.payload}")
        withContext(Dispatchers.Swing) {
            blockForRequiredUpdate(
                browserLogin = browserLogin,
                preparationWindow = preparationWindow,
                loginInProgress = loginInProgress,
                unlinkPopup = unlinkPopup,
                authPopup = authPopup,
                loggedPopup = loggedPopup,
                codePopup = codePopup,
                labelPrinterPopup = labelPrinterPopup,
                updatePopup = updatePopup,
            )
        }
        false
    } catch (error: HttpFailureException) {
        // An error status from a server that did answer also lets the agent through, just like an
        // unreachable server.
        println("Agent version gate allowed after HTTP failure -> status=${error.status} payload=${error.payload} agentVersion=${BuildKonfig.agentVersion}")
        true
    } catch (error: NetworkFailureException) {
        // error.cause may be null, in which case the log shows "null" rather than failing.
        println("Agent version gate allowed after network failure -> error=${error.cause?.message} agentVersion=${BuildKonfig.agentVersion}")
        true
    }
}
