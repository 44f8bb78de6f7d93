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

/**
 * The sensor tests' screen: the test's name and instructions, the test's own [content], then Pass
 * (only when the user confirms the result, [onPass]) and Fail.
 */
@Composable
fun SensorTestBody(test: DeviceTestItem, onFail: () -> Unit, onPass: (() -> Unit)? = null, content: @Composable ColumnScope.() -> Unit) {
    Column(
        Modifier.fillMaxSize().padding(20.dp),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(test.displayName, style = MaterialTheme.typography.titleLarge)
        Text(test.instructions)
        content()
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            if (onPass != null) PrimaryButton(stringResource(Res.string.common_pass), fillMaxWidth = true, onClick = onPass)
            SecondaryButton(stringResource(Res.string.common_fail), onFail)
        }
    }
}
