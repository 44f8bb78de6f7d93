/*
 * Draws the setup window as a column: progress steps, then a body showing the preparation state
 * and, only once preparation is done, the account link state, then a footer naming the platform.
 * The code only maps states to text and buttons. Actions leave through onRetry, onConnect, onBack
 * and onClose, and the window follows onHeightChanged, which fires on every layout size change.
 */
package com.ralrovio.adcentral.diagnostic.tray.setup

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.ralrovio.adcentral.platform.OS
import com.ralrovio.adcentral.platform.Platform

/**
 * Content of the "Checkup Agent" setup window: the preparation steps, then the account link.
 * onHeightChanged gets the content's height in window units, so the window can fit it.
 */
@Composable
fun PreparationContent(
    state: PreparationState,
    onRetry: () -> Unit,
    onClose: () -> Unit,
    accountState: AccountSetupState,
    onConnect: () -> Unit,
    onBack: () -> Unit,
    onHeightChanged: (Int) -> Unit,
) {
    val density = LocalDensity.current
    // Any OS other than Darwin, Linux included, gets the Windows look and label.
    val platform = if (Platform.os == OS.DARWIN) SetupPlatform.MACOS else SetupPlatform.WINDOWS
    SetupTheme(platform, isSystemInDarkTheme()) {
        Surface {
            // onSizeChanged reports pixels, so the height is converted to dp and truncated.
            // Example: 901 px at density 2 gives 450.5 dp, passed on as 450.
            Column(Modifier.onSizeChanged { size -> onHeightChanged(with(density) { size.height.toDp().value.toInt() }) }) {
                // installing is always false here; the steps follow only preparation and the
                // account connection.
                SetupSteps(
                    prepared = state == PreparationState.Prepared,
                    connected = accountState is AccountSetupState.Connected,
                    installing = false,
                )
                HorizontalDivider(color = MaterialTheme.colorScheme.outlineVariant)
                Column(
                    Modifier.fillMaxWidth().padding(horizontal = 32.dp, vertical = 24.dp),
                    verticalArrangement = Arrangement.spacedBy(18.dp),
                ) {
                    SetupBrand()
                    PreparationStatus(state, onRetry)
                    // The account section appears only after preparation finishes, so Connect
                    // cannot be pressed earlier.
                    if (state == PreparationState.Prepared) {
                        AccountStatus(accountState, onConnect, onBack)
                    }
                    // Close is shown in every state.
                    TextButton(onClose, Modifier.fillMaxWidth().heightIn(min = 48.dp)) {
                        Text("Close")
                    }
                }
                HorizontalDivider(color = MaterialTheme.colorScheme.outlineVariant)
                Row(Modifier.fillMaxWidth().padding(22.dp)) {
                    Text(
                        "Secure browser sign-in · ${platform.label}",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
        }
    }
}

@Composable
private fun PreparationStatus(state: PreparationState, onRetry: () -> Unit) {
    when (state) {
        is PreparationState.Running -> Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // The bar shows completed over total. Example: 2 of 5 steps done fills 0.4 of it.
            LinearProgressIndicator(
                progress = { state.completed.toFloat() / state.total },
                modifier = Modifier.fillMaxWidth(),
            )
            // The label counts the running step, so with 2 of 5 completed it reads (3 of 5).
            Text("${state.title} (${state.completed + 1} of ${state.total})", style = MaterialTheme.typography.bodyMedium)
        }
        is PreparationState.Failed -> Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // Only the failed step's title is shown, with no cause.
            Text(
                "${state.title} did not finish.",
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodyMedium,
            )
            Button(onRetry, Modifier.fillMaxWidth().heightIn(min = 48.dp)) { Text("Retry") }
        }
        PreparationState.Prepared -> Text("This computer is ready.", style = MaterialTheme.typography.bodyMedium)
    }
}

@Composable
private fun AccountStatus(state: AccountSetupState, onConnect: () -> Unit, onBack: () -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text("Account", style = MaterialTheme.typography.titleSmall)
        when (state) {
            AccountSetupState.Checking -> Text("Checking your saved connection…", style = MaterialTheme.typography.bodyMedium)
            AccountSetupState.Connect -> {
                Text("Link this computer to a station of your Checkup account.", style = MaterialTheme.typography.bodyMedium)
                // Connect and the Failed state's Try again both call onConnect.
                Button(onConnect, Modifier.fillMaxWidth().heightIn(min = 48.dp)) { Text("Connect") }
            }
            // Three states share one view: only Opening has its own text, and Back is offered in
            // all three.
            AccountSetupState.Opening,
            AccountSetupState.Waiting,
            AccountSetupState.BrowserActive -> {
                Text(
                    if (state == AccountSetupState.Opening) "Opening your browser…" else "Continue the sign-in in your browser.",
                    style = MaterialTheme.typography.bodyMedium,
                )
                TextButton(onBack, Modifier.fillMaxWidth().heightIn(min = 48.dp)) { Text("Back") }
            }
            AccountSetupState.Verifying -> {
                // Indeterminate bar: no progress value is passed.
                LinearProgressIndicator(Modifier.fillMaxWidth())
                Text("Verifying your connection…", style = MaterialTheme.typography.bodyMedium)
            }
            is AccountSetupState.Connected -> Text(
                "Connected to workspace ${state.workspace}, station ${state.station}.",
                style = MaterialTheme.typography.bodyMedium,
            )
            is AccountSetupState.Failed -> {
                // The failure message is shown exactly as given.
                Text(state.message, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodyMedium)
                Button(onConnect, Modifier.fillMaxWidth().heightIn(min = 48.dp)) { Text("Try again") }
            }
        }
    }
}
