/*
 * Draws the display-colours test from WatchViewModel's state in three phases, checked in order:
 * the review with Pass and Fail, the countdown while status is 0, and otherwise a full-screen
 * colour. status counts the colours, so status n shows DisplayColors[n - 1]. Taps call nextColor
 * with the list's size, and the answer goes to finishTest.
 */
package app.common

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.scanner.generated.resources.Res
import app.screen.watch.WatchViewModel
import app.ui.components.PrimaryButton
import app.ui.components.SecondaryButton
import diagnostic.model.TestResult

/** The colours the display-colours test fills the screen with, in order. */
private val DisplayColors = listOf(Color.Red, Color.Green, Color.Blue, Color.White, Color.Black)

/**
 * The display-colours test: the countdown, then each colour over the whole screen (a tap shows the
 * next one), then the user's answer.
 */
@Composable
fun WatchScreenBody(viewModel: WatchViewModel) {
    val state by viewModel.state.collectAsState()
    val test = state.currentTest
    when {
        // review is checked first, so once it is set the answer screen wins over whatever status
        // holds.
        state.review -> Column(
            Modifier.fillMaxSize().padding(20.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(test.displayName, style = MaterialTheme.typography.titleLarge)
            Text(stringResource(Res.string.display_colors_review))
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                PrimaryButton(stringResource(Res.string.common_pass), fillMaxWidth = true) { viewModel.finishTest(TestResult.PASS) }
                SecondaryButton(stringResource(Res.string.common_fail)) { viewModel.finishTest(TestResult.DAMAGED) }
            }
        }
        state.status == 0 -> Column(
            Modifier.fillMaxSize().padding(20.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(test.displayName, style = MaterialTheme.typography.titleLarge)
            Text(stringResource(Res.string.display_colors_start), Modifier.padding(top = 10.dp))
            Text("${state.secondsLeft}", style = MaterialTheme.typography.displayLarge)
        }
        else -> {
            // Example: status 3 picks Blue. status must stay within 1..5 here, because 6 or more
            // would index past the list and throw.
            val color = DisplayColors[state.status - 1]
            Box(Modifier.fillMaxSize().background(color).clickable { viewModel.nextColor(DisplayColors.size) }) {
                Text(
                    stringResource(Res.string.display_colors_continue),
                    Modifier.align(Alignment.BottomCenter).padding(20.dp),
                    color = if (color == Color.White) Color.Black else Color.White,
                )
            }
        }
    }
}
