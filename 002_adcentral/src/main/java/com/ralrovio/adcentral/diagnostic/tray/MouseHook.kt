/*
 * Lets a lambda act as a JNA hook procedure that takes a code, WPARAM and LPARAM and returns an
 * LRESULT.
 */
package com.ralrovio.adcentral.diagnostic.tray

import com.sun.jna.platform.win32.WinDef
import com.sun.jna.platform.win32.WinUser

internal fun interface MouseHook : WinUser.HOOKPROC {
    fun callback(code: Int, message: WinDef.WPARAM, data: WinDef.LPARAM): WinDef.LRESULT
}
