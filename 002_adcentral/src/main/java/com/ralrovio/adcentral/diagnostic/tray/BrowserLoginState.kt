/*
 * The closed set of states a browser login can be in; only Failed carries data, its message, while
 * each other state is a singleton object.
 */
package com.ralrovio.adcentral.diagnostic.tray

/**
 * State of the browser-login flow.
 */
internal sealed interface BrowserLoginState {
    data object Idle : BrowserLoginState
    data object Waiting : BrowserLoginState
    data object Opening : BrowserLoginState
    data object BrowserActive : BrowserLoginState
    data object Expired : BrowserLoginState
    data object Linking : BrowserLoginState
    data object Completed : BrowserLoginState
    data class Failed(val message: String) : BrowserLoginState
}
