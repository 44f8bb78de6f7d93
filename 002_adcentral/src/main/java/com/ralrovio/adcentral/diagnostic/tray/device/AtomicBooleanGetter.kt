/*
 * Turns an AtomicBoolean into a function that reads its current value on each call.
 */
package com.ralrovio.adcentral.diagnostic.tray.device

import java.util.concurrent.atomic.AtomicBoolean

internal fun AtomicBoolean.atomicBooleanGetter(): () -> Boolean = ::get
