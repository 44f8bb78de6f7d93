package com.ralrovio.adcentral.diagnostic.tray.device

import java.util.concurrent.atomic.AtomicReference

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

internal class AtomicReferenceGet(
    receiver: AtomicReference<String?>,
) : FunctionReferenceImpl(
        0,
        receiver,
        AtomicReference::class.java,
        "get",
        "get()Ljava/lang/Object;",
        0,
    ),
    Function0<String?> {
    /**
     * Returns the value current at each call, which stays null until something sets it.
     */
    override fun invoke(): String? = (receiver as AtomicReference<String?>).get()
}
