/*
 * Encodes the text as UTF-8 and blocks on runBlocking until the suspending encrypt returns,
 * passing its possibly null result through.
 */
package com.ralrovio.adcentral.cryptography

import com.ralrovio.adcentral.util.resources.encrypt
import kotlinx.coroutines.runBlocking

/**
 * Blocking entry to the AES-GCM encryption in util.resources, for callers outside coroutines.
 */
object Cryptography {
    fun encrypt(text: String): ByteArray? = runBlocking { encrypt(text.encodeToByteArray()) }
}
