package com.ralrovio.adcentral.diagnostic.tray

import com.ralrovio.adcentral.diagnostic.tray.auth.AuthState

/**
 * collect suspends this function for as long as the flow keeps emitting, handing each event to one
 * PusherEventCollector; cancelling the calling coroutine ends it.
 */
private suspend fun subscribePusherEvents(
    dependencies: RootDependencies,
    st: AuthState,
    updatePopup: UpdatePopupController,
) {
        dependencies.pusherRepository.pusherEvents.collect(
            PusherEventCollector(dependencies = dependencies, st = st, updatePopup = updatePopup),
        )
}
