/*
 * Adapts a Mac status item's refreshMenu into a no-argument function.
 */
package com.ralrovio.adcentral.diagnostic.tray

private class MacStatusRefreshReference(
    private val receiver: MacNativeStatusItem
) : () -> Unit by receiver::refreshMenu
