/*
 * Gzip compression helpers for strings and byte arrays, plus suspend pairs that chain gzip with
 * encrypt and decrypt. decryptThenDecompress undoes compressThenEncrypt by running the same steps
 * in reverse order.
 */
package com.ralrovio.adcentral.util.resources

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.nio.charset.Charset
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

import kotlin.io.use
import kotlin.io.copyTo
import kotlin.io.readBytes
import kotlin.io.readText
import kotlin.text.Charsets

fun compressGzip(input: String): ByteArray {
    val byteStream = ByteArrayOutputStream()
    // use must close the gzip stream before byteStream is read, because closing writes the final
    // block and trailer; reading earlier would give incomplete bytes.
    GZIPOutputStream(byteStream).use { gzipOut ->
        ByteArrayInputStream(input.encodeToByteArray()).use { it.copyTo(gzipOut) }
    }
    return byteStream.toByteArray()
}

fun compressGzip(input: ByteArray): ByteArray {
    val byteStream = ByteArrayOutputStream()
    GZIPOutputStream(byteStream).use { gzipOut ->
        ByteArrayInputStream(input).use { it.copyTo(gzipOut) }
    }
    return byteStream.toByteArray()
}

/**
 * Text is decoded as UTF-8 unless another charset is passed, which matches the UTF-8 bytes that
 * encodeToByteArray gives compressGzip.
 */
fun decompressGzip(input: ByteArray, charset: Charset = Charsets.UTF_8): String {
    return GZIPInputStream(input.inputStream()).bufferedReader(charset).use { it.readText() }
}

fun decompressToBytes(input: ByteArray): ByteArray {
    val gis = GZIPInputStream(input.inputStream())
    return gis.use { it.readBytes() }
}

suspend fun compressThenEncrypt(input: String): ByteArray {
    val compressedBytes = compressGzip(input)

    return encrypt(compressedBytes)
}

suspend fun decryptThenDecompress(input: ByteArray): String {
    val decryptedBase64 = decrypt(input)

    return decompressGzip(decryptedBase64)
}
