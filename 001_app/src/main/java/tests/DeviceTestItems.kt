package tests

import diagnostic.model.DeviceAdvancedDiagnosticsInfo
import diagnostic.model.DeviceTestItem

/** The activated test's catalogue: the supported items, with no result stored yet. */
fun buildDeviceTestItems(id: String, supported: List<DeviceTestItem>, info: DeviceAdvancedDiagnosticsInfo): List<DeviceTestItem> =
    supported.filter { it.available }
