/*
 * Builds session settings and checks station actions from a Station's workflow permissions.
 */
package com.ralrovio.adcentral.diagnostic.tray.models

/**
 * Keeps only APP_DIAGNOSTICS permissions; a null workflowId stays null.
 */
fun Station.mobileTestSessionConfiguration(testId: Int): MobileTestSessionConfiguration =
    MobileTestSessionConfiguration(
        testId.toString(),
        workflowId?.toString(),
        workflowPermissions.filter { permission ->
            permission.feature == "APP_DIAGNOSTICS"
        },
    )

fun Station.hasWorkflowStationAction(field: String): Boolean {
    // Needs a STATION_ACTIONS entry for this field with permission true; an empty list gives
    // false.
    return workflowPermissions.any { permission ->
        permission.feature == "STATION_ACTIONS" && permission.field == field && permission.permission
    }
}
