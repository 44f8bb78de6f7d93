/*
 * Holds string keys naming automatic workflow actions a station can run.
 */
package com.ralrovio.adcentral.diagnostic.tray.models

internal object WorkflowStationAction {

    /**
     * Each value is spelled exactly like its constant's name.
     */
    const val AUTOMATIC_INSTALL_APP = "AUTOMATIC_INSTALL_APP"
    const val AUTOMATIC_UNINSTALL_APP = "AUTOMATIC_UNINSTALL_APP"
    const val AUTOMATIC_IOS_ACTIVATION = "AUTOMATIC_IOS_ACTIVATION"
    const val AUTOMATIC_LABEL_PRINTING = "AUTOMATIC_LABEL_PRINTING"
}
