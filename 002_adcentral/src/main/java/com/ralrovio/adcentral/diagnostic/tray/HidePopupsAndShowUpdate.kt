/*
 * Hides four popups, then shows the required-update popup, as a suspend function that ignores its
 * CoroutineScope argument.
 */
package com.ralrovio.adcentral.diagnostic.tray

import kotlinx.coroutines.CoroutineScope

internal class HidePopupsAndShowUpdate(
    private val authPopup: AuthPopupController,
    private val loggedPopup: LoggedPopupController,
    private val codePopup: CodePopupController,
    private val labelPrinterPopup: LabelPrinterPopupController,
    private val updatePopup: UpdatePopupController
) : suspend (CoroutineScope) -> Unit {
    /**
     * All four hide calls run before showRequiredUpdatePopup, in this fixed order.
     */
    override suspend operator fun invoke(scope: CoroutineScope) {
        authPopup.hide()
        loggedPopup.hide()
        codePopup.hide()
        labelPrinterPopup.hide()
        showRequiredUpdatePopup(updatePopup)
    }
}
