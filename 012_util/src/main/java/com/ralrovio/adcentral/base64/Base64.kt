/*
 * Thin wrappers over the JDK codecs: encode uses the basic encoder and returns the padded Base64
 * text as bytes, while decode uses the MIME decoder.
 */
package com.ralrovio.adcentral.base64

/**
 * Base64 for byte data, on the JDK's codec.
 */
object Base64 {
    fun encode(bytes: ByteArray): ByteArray = java.util.Base64.getEncoder().encode(bytes)
}

/**
 * Line breaks and other whitespace inside the text are ignored, as plist data blocks carry them.
 */
fun Base64.decode(text: String): ByteArray = java.util.Base64.getMimeDecoder().decode(text)
