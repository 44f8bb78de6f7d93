/*
 * Picks a test's result: this run's item when its result is non-null, otherwise the saved value,
 * which may itself be null.
 */
package app.lookup

import diagnostic.model.DeviceTestItem
import diagnostic.model.TestResult
import diagnostic.model.TestType

object ResultLookup {
    /** This run's result for [type] when it completed one, else the previously [saved] value. */
    @JvmStatic
    fun resolve(resultsByType: Map<*, *>, type: TestType, saved: TestResult?): TestResult? =
        (resultsByType[type] as DeviceTestItem?)?.result ?: saved
}
