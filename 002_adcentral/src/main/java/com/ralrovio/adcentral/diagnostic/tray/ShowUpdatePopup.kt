/*
 * A private suspend function object that only calls showRequiredUpdatePopup, ignoring its
 * CoroutineScope.
 */
package com.ralrovio.adcentral.diagnostic.tray

import kotlinx.coroutines.CoroutineScope

private class ShowUpdatePopup(private val updatePopup: UpdatePopupController) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        showRequiredUpdatePopup(updatePopup)
    }
}
