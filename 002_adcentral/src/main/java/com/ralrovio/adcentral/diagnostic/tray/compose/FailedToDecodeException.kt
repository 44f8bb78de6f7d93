/*
 * Exception whose message names the path that getPainterResource could not decode.
 */
package com.ralrovio.adcentral.diagnostic.tray.compose

class FailedToDecodeException(path: String) : Exception("Failed to decode: $path")
