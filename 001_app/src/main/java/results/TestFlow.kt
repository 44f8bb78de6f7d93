/*
 * Ends a test by saving and reporting the result, both with the same id, test and result, and then
 * popping the navigator until the top screen is a ScreenModelProvider. Nothing is returned.
 */
package results

import app.activation.UtilRepository
import app.device.AgentLogger
import app.lordetor.ScreenModelProvider
import cafe.adriel.voyager.navigator.Navigator
import diagnostic.model.TestResult
import diagnostic.model.TestType

/** The end of a test in a test session. */
object TestFlow {
    /**
     * Stores [test]'s [result] for test [id], reports it to the agent (TEST_RESULT) and returns to
     * the test menu, which shows the catalogue [list] again with the stored results.
     */
    @JvmStatic
    fun finishTest(navigator: Navigator, id: String, list: List<*>, utilRepository: UtilRepository, test: TestType, result: TestResult) {
        utilRepository.saveTestResult(id, test, result)
        AgentLogger.logTestResult(id, test, result)
        navigator.popUntil { it is ScreenModelProvider }
    }
}
