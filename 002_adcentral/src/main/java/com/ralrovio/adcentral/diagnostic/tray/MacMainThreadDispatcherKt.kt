/*
 * Run loop modes that each main-thread request is allowed to run in.
 */
@file:JvmName("MacMainThreadDispatcherKt")

package com.ralrovio.adcentral.diagnostic.tray

internal val macMainThreadModes = listOf(
    "kCFRunLoopDefaultMode",
    "NSModalPanelRunLoopMode",
    "NSEventTrackingRunLoopMode",
    "AWTRunLoopMode",
)
