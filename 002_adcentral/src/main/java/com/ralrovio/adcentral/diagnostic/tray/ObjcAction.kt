/*
 * Lets a lambda act as a JNA callback that takes self, command and sender pointers.
 */
package com.ralrovio.adcentral.diagnostic.tray

import com.sun.jna.Callback
import com.sun.jna.Pointer

fun interface ObjcAction : Callback {
    fun invoke(self: Pointer, command: Pointer, sender: Pointer)
}
