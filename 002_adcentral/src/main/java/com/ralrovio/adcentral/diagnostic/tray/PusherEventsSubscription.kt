package com.ralrovio.adcentral.diagnostic.tray

import com.ralrovio.adcentral.diagnostic.tray.auth.AuthState

/**
 * collect suspends this function for as long as the flow keeps emitting, handing each event to one
 * PushMessageCollector; cancelling the calling coroutine ends it.
 */
internal suspend fun subscribePusherEvents(
    dependencies: RootDependencies,
    st: AuthState.Authorized,
    updatePopup: UpdatePopupController,
) {
        dependencies.pusherRepository.pusherEvents.collect(
            PushMessageCollector(dependencies = dependencies, st = st, updatePopup = updatePopup),
        )
}
