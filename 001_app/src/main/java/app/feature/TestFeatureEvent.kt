/*
 * Shows one test's stored result and offers two ways on. The result is looked up again at each
 * composition: the repository maps the current source, and the item whose test equals testType is
 * picked. Continue emits NoTestFeature and Retry emits TestFeatureSelected(testType) into a
 * FeatureDispatch, which does the navigating; this screen never moves the navigator itself.
 */
package app.feature

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.activation.LocalDeviceTestSource
import app.activation.LocalUtilRepository
import app.devicecheck.FeatureDispatch
import app.scanner.generated.resources.Res
import app.ui.components.PrimaryButton
import app.ui.components.SecondaryButton
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.core.screen.uniqueScreenKey
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import diagnostic.model.TestType
import kotlinx.coroutines.launch

/** What the result screen asks for next (FeatureDispatch's default case). */
sealed class TestFeature

/** Back to the test menu. */
object NoTestFeature : TestFeature()

/** The test of [testType] once more, from its intro. */
class TestFeatureSelected(@JvmField val testType: TestType) : TestFeature()

/**
 * The result screen pushed when a test ends, or when a tested item of the menu is opened: the
 * test's stored result, then the test again or back to the menu.
 */
class TestFeatureEvent(@JvmField val id: String, private val testType: TestType) : Screen {
    /**
     * uniqueScreenKey gives every instance its own key, so pushing the result of the same test
     * twice makes two separate navigator entries.
     */
    override val key: ScreenKey = uniqueScreenKey

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val source = LocalDeviceTestSource.current
        val utilRepository = LocalUtilRepository.current
        // If no item matches testType, item is null and the title falls back to the enum
        // constant's name.
        val item = utilRepository.mapTests(id, source.value).firstOrNull { it.test == testType }
        // Keyed on navigator, so the dispatcher is rebuilt only when the navigator changes, not on
        // each recomposition.
        val dispatch = remember(navigator) { FeatureDispatch(navigator, this, null, 23) }
        // emit suspends, so button clicks launch it in this composition's scope; a pending emit is
        // cancelled when the screen leaves composition.
        val scope = rememberCoroutineScope()
        Column(
            modifier = Modifier.fillMaxSize().padding(20.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text("${item?.displayName ?: testType.name}: ${item?.result}", style = MaterialTheme.typography.titleLarge)
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                PrimaryButton(stringResource(Res.string.test_result_continue), fillMaxWidth = true) {
                    scope.launch { dispatch.emit(NoTestFeature) }
                }
                SecondaryButton(stringResource(Res.string.test_result_retry)) {
                    scope.launch { dispatch.emit(TestFeatureSelected(testType)) }
                }
            }
        }
    }
}
