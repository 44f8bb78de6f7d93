/*
 * Provides desktop helpers: Blowfish encryption stored as Base64 text, gzip compression,
 * Preferences-backed settings and network-error checks. Each encrypt or decrypt call builds a new
 * Cipher through cipher(). getAuthSettings delegates to agentAuthSettings, which uses
 * decryptLocally to read unprefixed device ids.
 */
package com.ralrovio.adcentral.diagnostic.tray.resources

import com.ralrovio.adcentral.logger.Logger
import com.russhwolf.settings.PreferencesSettings
import com.russhwolf.settings.Settings
import io.ktor.client.engine.HttpClientEngineConfig
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.Base64
import java.util.prefs.Preferences
import java.util.zip.GZIPOutputStream
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

object ApiClientPlatform {

    private val logger = Logger<ApiClientPlatform>()

    private val ENCRYPTION_KEY = "ENCRYPTION_KEY_PLACEHOLDER".toByteArray()

    /**
     * Only IOException and its subclasses count as network failures.
     */
    fun Throwable.isNetworkException(): Boolean = this is IOException

    /**
     * Produces Base64 ciphertext that decryptLocally reverses. Both sides use UTF-8 through
     * Kotlin's defaults.
     */
    fun encryptLocally(value: String): String = cipher(Cipher.ENCRYPT_MODE).run {
        Base64.getEncoder().encodeToString(doFinal(value.toByteArray()))
    }

    /**
     * Malformed Base64 or a failed decryption is logged as a warning and gives null. Cipher
     * creation sits outside the try, so its errors still propagate.
     */
    fun decryptLocally(value: String): String? = cipher(Cipher.DECRYPT_MODE).run {
        try {
            doFinal(Base64.getDecoder().decode(value))
        } catch (t: Throwable) {
            logger.w(t)
            null
        }
    }?.let { String(it) }

    private fun cipher(cipherMode: Int) =
        Cipher.getInstance("Blowfish").apply {
            init(cipherMode, SecretKeySpec(ENCRYPTION_KEY, "Blowfish"))
        }

    fun encodeToGzip(content: String): ByteArray {
        val byteStream = ByteArrayOutputStream()
        // use closes the gzip stream before toByteArray, which writes the trailer. Reading the
        // bytes inside the block would return incomplete data.
        GZIPOutputStream(byteStream).use { gzipStream ->
            ByteArrayInputStream(content.encodeToByteArray()).use {
                it.copyTo(gzipStream)
            }
        }
        return byteStream.toByteArray()
    }

    fun configureEngine(httpClientEngineConfig: HttpClientEngineConfig) = Unit

    /**
     * An empty key maps to the user root itself; any other key maps to a node under
     * com/adcentral/.
     */
    fun getSettings(settingsKey: String): Settings =
        if (settingsKey.isNotEmpty()) {
            PreferencesSettings(Preferences.userRoot().node("com/adcentral/$settingsKey"))
        } else {
            PreferencesSettings(Preferences.userRoot())
        }

    fun getAuthSettings(environment: String): Settings = agentAuthSettings(environment)
}
