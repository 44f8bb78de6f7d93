/*
 * Adapts a nullable-string AtomicReference into a function that reads its current, possibly null,
 * value on each call.
 */
package com.ralrovio.adcentral.diagnostic.tray.device

import java.util.concurrent.atomic.AtomicReference


internal class AtomicReferenceGet(
    private val receiver: AtomicReference<String?>,
) : () -> String? {
    override fun invoke(): String? = receiver.get()
}
