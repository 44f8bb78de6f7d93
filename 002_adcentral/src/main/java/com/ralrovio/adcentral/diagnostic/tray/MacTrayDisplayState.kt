/*
 * Snapshot of tray item and window state, reduced to a single displayed-or-not answer.
 */
package com.ralrovio.adcentral.diagnostic.tray

internal data class MacTrayDisplayState(
    val visible: Boolean,
    val windowVisible: Boolean,
    val imageValid: Boolean,
    val length: Double,
    val windowFrame: MacTrayFrame?,
    val windowOnScreen: Boolean,
) {
    /**
     * A null frame fails this check, because null == true is false.
     */
    val isDisplayed: Boolean
        get() = visible && windowVisible && imageValid && windowFrame?.hasArea == true && windowOnScreen
}
