/*
 * Draws the test menu from the controller's state flow and sends every user action back to the
 * controller. Row taps go through ScreenModelInitLambda; the save and dialog buttons go through
 * StateAction. The composable holds no state of its own. The saved note and the warning dialog
 * appear only while their state flags are set, so the controller decides when they show.
 */
package app.lordetor

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.core.model.screenModelScope
import com.ralrovio.adcentral.diagnostic.mobile.R
import diagnostic.model.DeviceTestItem
import diagnostic.model.TestResult
import kotlinx.coroutines.launch

/**
 * The test menu: one row per catalogue item with its result; a row opens its test. Save report
 * stores the results and sends them to the agent, after a warning while tests are still untested.
 */
@Composable
fun LordeTorContent(screenModel: DeviceTestController) {
    val state by screenModel.state.collectAsState()
    Column(Modifier.fillMaxSize()) {
        // weight(1f) lets the list take the free height, which keeps the saved note and the button
        // at the bottom.
        LazyColumn(Modifier.weight(1f)) {
            // Entries of state.lordeTor that are not DeviceTestItem are skipped.
            items(state.lordeTor.filterIsInstance<DeviceTestItem>()) { item ->
                Text(
                    text = if (item.result == TestResult.NOT_TESTED) item.displayName else "${item.displayName}: ${item.result}",
                    modifier = Modifier.fillMaxWidth().padding(16.dp).clickable {
                        // A tested item shows its result; an untested one starts the test.
                        val index = if (item.result == TestResult.NOT_TESTED) 1 else 0
                        // Launched in the screen model's scope, so the work goes on after this
                        // menu leaves composition on navigation.
                        screenModel.screenModelScope.launch { ScreenModelInitLambda(screenModel, item.test, index)(this) }
                    },
                )
            }
        }
        if (state.showTestReportSaved) Text(stringResource(R.string.test_report_saved), Modifier.padding(16.dp))
        // Save, the dialog's confirm and both dismiss paths call StateAction with kinds 1, 0 and
        // 2; tapping outside the dialog acts like Cancel.
        Button(onClick = { StateAction(screenModel, 1).invoke() }, Modifier.fillMaxWidth().padding(16.dp)) {
            Text(stringResource(R.string.test_report_save))
        }
    }
    if (state.showWarningAlert) {
        AlertDialog(
            onDismissRequest = { StateAction(screenModel, 2).invoke() },
            confirmButton = { TextButton(onClick = { StateAction(screenModel, 0).invoke() }) { Text(stringResource(R.string.test_report_save_anyway)) } },
            dismissButton = { TextButton(onClick = { StateAction(screenModel, 2).invoke() }) { Text(stringResource(R.string.common_cancel)) } },
            text = { Text(stringResource(R.string.test_report_untested)) },
        )
    }
}
