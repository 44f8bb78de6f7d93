/*
 * Builds a CommandRunnerException from any Throwable, copying its message and keeping it as the
 * cause.
 */
@file:JvmName("CommandRunnerKt")

package com.ralrovio.adcentral.util.resources

fun CommandRunnerException(e: Throwable)
        = CommandRunnerException(e.message, e)
