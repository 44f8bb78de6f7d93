/*
 * A shared Compose layout for tests split into sub-tests, chosen by the current sub-test. While
 * its type is IndividualTestType.NONE the user picks from the list; otherwise the chosen sub-test
 * runs and waits for an answer. The caller owns all state and passes the callbacks that change it,
 * so this body only lays out and reports taps.
 */
package app.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.scanner.generated.resources.Res
import app.ui.components.PrimaryButton
import app.ui.components.SecondaryButton
import diagnostic.model.DeviceTestItem
import diagnostic.model.DeviceTestItem2
import diagnostic.model.IndividualTestType
import diagnostic.model.TestResult

/**
 * The screen of a test made of sub-tests (speakers, microphones): the test's name and
 * instructions, then one button per sub-test ([onSelect] starts it; a tested one shows its
 * result). While a sub-test runs, its own [content] and the user's answer, Pass or Fail
 * ([onAnswer]).
 */
@Composable
fun IndividualTestBody(
    test: DeviceTestItem,
    items: List<DeviceTestItem2>,
    current: DeviceTestItem2,
    onSelect: (DeviceTestItem2) -> Unit,
    onAnswer: (Boolean) -> Unit,
    content: @Composable ColumnScope.() -> Unit = {},
) {
    // SpaceBetween pins the title to the top and the buttons to the bottom, with the list or the
    // running sub-test between them.
    Column(
        Modifier.fillMaxSize().padding(20.dp),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(test.displayName, style = MaterialTheme.typography.titleLarge)
        Text(test.instructions)
        if (current.individualTest == IndividualTestType.NONE) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                items.forEach { item ->
                    val label = if (item.result == TestResult.NOT_TESTED) item.displayName else "${item.displayName}: ${item.result}"
                    PrimaryButton(label, fillMaxWidth = true) { onSelect(item) }
                }
            }
        } else {
            Text(current.displayName, style = MaterialTheme.typography.titleMedium)
            // content runs in this column's scope, so a caller's preview or text stacks between
            // the sub-test's name and the answer buttons.
            content()
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                PrimaryButton(stringResource(Res.string.common_pass), fillMaxWidth = true) { onAnswer(true) }
                SecondaryButton(stringResource(Res.string.common_fail)) { onAnswer(false) }
            }
        }
    }
}
