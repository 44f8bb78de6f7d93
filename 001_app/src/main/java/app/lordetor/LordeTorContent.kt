package app.lordetor

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.core.model.screenModelScope
import diagnostic.model.DeviceTestItem
import diagnostic.model.TestResult
import kotlinx.coroutines.launch

/** The test menu: one row per catalogue item with its result; a row opens its test. */
@Composable
fun LordeTorContent(screenModel: DeviceTestController) {
    val state by screenModel.state.collectAsState()
    LazyColumn(Modifier.fillMaxSize()) {
        items(state.lordeTor.filterIsInstance<DeviceTestItem>()) { item ->
            Text(
                text = if (item.result == TestResult.NOT_TESTED) item.displayName else "${item.displayName}: ${item.result}",
                modifier = Modifier.fillMaxWidth().padding(16.dp).clickable {
                    // A tested item shows its result; an untested one starts the test.
                    val index = if (item.result == TestResult.NOT_TESTED) 1 else 0
                    screenModel.screenModelScope.launch { ScreenModelInitLambda(screenModel, item.test, index)(this) }
                },
            )
        }
    }
}

