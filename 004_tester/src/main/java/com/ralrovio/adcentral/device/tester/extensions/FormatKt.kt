package com.ralrovio.adcentral.device.tester.extensions

/**
 * String.format with the pattern as first argument; uses the default locale.
 */
fun format(pattern: String, vararg args: Any?): String = String.format(pattern, *args)
