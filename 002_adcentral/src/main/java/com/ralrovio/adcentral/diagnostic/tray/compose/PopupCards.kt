/*
 * Builds the tray popup's cards in Compose. Each public card hands its own body to the private
 * TrayCard, which supplies the rounded surface, the icon at the top and the version footer, so
 * cards only add titles, text and buttons. Colours follow the system dark setting through
 * isDarkMode and cardTextColor, which are read on each composition, and all buttons share one
 * fixed-size modifier. The only state is LabelPrinterPopupCard's local printer choice; every
 * action leaves through the callbacks passed in.
 */
package com.ralrovio.adcentral.diagnostic.tray.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerIcon
import androidx.compose.ui.input.pointer.pointerHoverIcon
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * True while the system uses a dark appearance; the cards pick their colours from it.
 */
@Composable
fun isDarkMode(): Boolean = isSystemInDarkTheme()

/**
 * The tray's login card: opens the browser sign-in.
 */
@Composable
fun PopupCard(version: String, onLogin: () -> Unit) {
    // The spacer plus TrayCard's 6 dp column spacing on each side of it gives a 28 dp gap between
    // the text and the button.
    TrayCard(version) {
        CardTitle("Checkup Agent")
        CardText("Log in and link this computer to a station to start testing devices.")
        Spacer(Modifier.height(16.dp))
        // Clicking calls onLogin directly; the card itself does no login work.
        Button(
            onClick = onLogin,
            modifier = cardButtonModifier,
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(containerColor = Color.Black),
            contentPadding = PaddingValues(0.dp),
            content = `ComposableSingletons$LoginKt`.`lambda$76899291`,
        )
    }
}

/**
 * The station's verification code.
 */
@Composable
fun CodePopupCard(code: String, version: String) {
    TrayCard(version) {
        CardTitle("Verification Code")
        CardText("Enter this code where Checkup asks for this station's verification.")
        Spacer(Modifier.height(16.dp))
        // The code is shown as given, centred at 32 sp, more than twice the size of the 15 sp card
        // title.
        Text(
            text = code,
            color = cardTextColor(),
            fontSize = 32.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = SfPro.Bold,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * The linked station and its workspace; a spinner while they load.
 */
@Composable
fun LoggedPopupCard(version: String, workspaceName: String, stationName: String, isLoading: Boolean) {
    TrayCard(version) {
        CardTitle("Agent is online")
        // While loading, the spinner replaces both lines, so the names passed in are not shown.
        // Once loading ends they are inserted as given, even when empty.
        if (isLoading) {
            CircularProgressIndicator(Modifier.size(24.dp), color = cardTextColor(), strokeWidth = 2.dp)
        } else {
            CardText("Workspace: $workspaceName")
            CardText("Station: $stationName")
        }
    }
}

/**
 * Asks before unlinking this computer from its station.
 */
@Composable
fun UnlinkPopupCard(stationName: String, version: String, onUnlinkClick: () -> Unit, onCloseClick: () -> Unit) {
    TrayCard(version) {
        CardTitle("Unlink from Station")
        // stationName goes into the sentence as given.
        CardText("This computer will stop testing devices for station $stationName until it is linked again.")
        Spacer(Modifier.height(16.dp))
        Button(
            onClick = onUnlinkClick,
            modifier = cardButtonModifier,
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(containerColor = Color.Black),
            contentPadding = PaddingValues(0.dp),
            content = `ComposableSingletons$LoginKt`.`lambda$-683524368`,
        )
        // The unlink button comes first, in black. This close button is light grey and only calls
        // onCloseClick.
        Button(
            onClick = onCloseClick,
            modifier = cardButtonModifier,
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFE4E4E7)),
            contentPadding = PaddingValues(0.dp),
            content = `ComposableSingletons$LoginKt`.`lambda$1308867946`,
        )
    }
}

/**
 * Lists the printers; the chosen one can be tested, or saved as the label printer.
 */
@Composable
fun LabelPrinterPopupCard(
    version: String,
    printers: List<String>,
    selectedPrinterName: String?,
    onClose: () -> Unit,
    onTestPrinter: (String) -> Unit,
    onSavePrinter: (String) -> Unit,
) {
    // Keyed on printers and selectedPrinterName, so the local choice resets whenever either one
    // changes, and a saved name missing from the list starts as null. Example: printers A and B
    // with saved C give no choice, so Test and Save stay disabled.
    var chosen by remember(printers, selectedPrinterName) {
        mutableStateOf(selectedPrinterName?.takeIf { it in printers })
    }
    TrayCard(version) {
        CardTitle("Label Printer")
        // The empty message is shown above the list column, which is then composed with no rows.
        if (printers.isEmpty()) CardText("No printers found.")
        // weight(1f, fill = false) lets the list take at most the card's leftover height without
        // stretching into it. verticalScroll lets a longer list scroll inside that space.
        Column(Modifier.weight(1f, fill = false).verticalScroll(rememberScrollState())) {
            // Rows are compared by name, so two printers with the same name show as selected
            // together.
            printers.forEach { name ->
                Row(
                    Modifier.fillMaxWidth().selectable(selected = name == chosen, onClick = { chosen = name }),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The radio button and its row set the same choice, so a click on either one
                    // selects the printer.
                    RadioButton(selected = name == chosen, onClick = { chosen = name })
                    Text(name, color = cardTextColor(), fontSize = 12.sp, fontFamily = SfPro.Light)
                }
            }
        }
        Spacer(Modifier.height(12.dp))
        // Test and Save are disabled while nothing is chosen, and the ?.let guards their click
        // lambdas in the same way.
        Button(
            onClick = { chosen?.let(onTestPrinter) },
            enabled = chosen != null,
            modifier = cardButtonModifier,
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFE4E4E7)),
            contentPadding = PaddingValues(0.dp),
        ) {
            Text(text = "Test", fontFamily = SfPro.Light, fontWeight = FontWeight.W400,
                fontSize = 13.sp, color = Color.Black, textAlign = TextAlign.Center)
        }
        Button(
            onClick = { chosen?.let(onSavePrinter) },
            enabled = chosen != null,
            modifier = cardButtonModifier,
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(containerColor = Color.Black),
            contentPadding = PaddingValues(0.dp),
            content = `ComposableSingletons$LoginKt`.`lambda$2128693203`,
        )
        // Close is always enabled and does not need a choice.
        Button(
            onClick = onClose,
            modifier = cardButtonModifier,
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(containerColor = Color.White),
            contentPadding = PaddingValues(0.dp),
            content = `ComposableSingletons$LoginKt`.`lambda$22953593`,
        )
    }
}

/**
 * Built once for the whole file: a hand cursor on hover and a fixed 250 × 30 dp size, so every
 * card button lines up at the same width.
 */
private val cardButtonModifier = Modifier.pointerHoverIcon(PointerIcon.Hand).width(250.dp).height(30.dp)

@Composable
private fun cardTextColor(): Color = if (isDarkMode()) Color.White else Color.Black

/**
 * Rounded card with the agent icon on top and the version and build provenance at the bottom.
 */
@Composable
private fun TrayCard(version: String, content: @Composable ColumnScope.() -> Unit) {
    // Dark and light modes pick different card backgrounds; text colours follow the same setting.
    Surface(
        shape = RoundedCornerShape(12.dp),
        color = if (isDarkMode()) Color(0xFF2C2C2E) else Color(0xFFF5F5F7),
    ) {
        Column(
            Modifier.fillMaxSize().padding(horizontal = 20.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(svgResource("icons/icon64.png"), null, modifier = Modifier.size(48.dp))
            content()
            // The weighted spacer takes all free height, pushing the version and provenance to the
            // bottom of the card below whatever content() drew.
            Spacer(Modifier.weight(1f))
            // The raw version goes through formatAgentDisplayVersion before it is shown after the
            // word Version.
            Text(
                text = "Version ${formatAgentDisplayVersion(version)}",
                color = if (isDarkMode()) Color(0xFFCCCCCC) else Color(0xFF4D4D4D),
                fontSize = 10.sp,
                fontFamily = SfPro.Light,
            )
            BuildProvenanceLabel()
        }
    }
}

@Composable
private fun CardTitle(text: String) {
    // Every card uses this title style, so a change here restyles all of them.
    Text(text = text, color = cardTextColor(), fontSize = 15.sp, fontWeight = FontWeight.Bold, fontFamily = SfPro.Bold)
}

@Composable
private fun CardText(text: String) {
    // Body text is centred at 11 sp with a 15 sp line height for sentences that wrap.
    Text(
        text = text,
        color = cardTextColor(),
        fontSize = 11.sp,
        fontFamily = SfPro.Light,
        textAlign = TextAlign.Center,
        lineHeight = 15.sp,
    )
}
