package com.ralrovio.adcentral.diagnostic.tray.device

import java.util.concurrent.atomic.AtomicBoolean

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

internal class AtomicBooleanGet(receiver: AtomicBoolean) :
    FunctionReferenceImpl(0, receiver, AtomicBoolean::class.java, "get", "get()Z", 0),
    Function0<Boolean> {
    /**
     * Reads the flag on every call, so later set() calls are seen.
     */
    override fun invoke(): Boolean = (receiver as AtomicBoolean).get()
}
