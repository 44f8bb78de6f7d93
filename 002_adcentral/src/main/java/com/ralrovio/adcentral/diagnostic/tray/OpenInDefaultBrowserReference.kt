/*
 * Exposes openInDefaultBrowser as a value usable wherever a (String) -> Unit is expected.
 */
package com.ralrovio.adcentral.diagnostic.tray

internal val openInDefaultBrowserReference: (String) -> Unit = ::openInDefaultBrowser
