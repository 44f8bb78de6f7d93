/*
 * Exposes logWindowsStartup as a single (String) -> Unit object.
 */
package com.ralrovio.adcentral.diagnostic.tray

import com.ralrovio.adcentral.diagnostic.tray.setup.logWindowsStartup

private object WindowsStartupLogReference : (String) -> Unit by ::logWindowsStartup
