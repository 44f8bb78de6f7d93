/*
 * Adapts an AtomicBoolean into a function that reads its current value on each call.
 */
package com.ralrovio.adcentral.diagnostic.tray.device

import java.util.concurrent.atomic.AtomicBoolean


internal class AtomicBooleanGet(private val receiver: AtomicBoolean) : () -> Boolean {
    override fun invoke(): Boolean = receiver.get()
}
