package com.ralrovio.adcentral.util.resources

import com.ralrovio.adcentral.environment.AdCentralEnvironment
import java.security.SecureRandom
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

val fixedSecretKey = AdCentralEnvironment.encryptionKey

// Derive an AES SecretKey from the given secret using PBKDF2
fun deriveKeyFromPassword(secret: String): SecretKey {
    val cs = secret.toCharArray()
    // The fixed salt makes the same secret always yield the same 256-bit key, which decrypt relies
    // on.
    val spec = PBEKeySpec(cs, ByteArray(16), 10_000, 256)
    val factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
    val derivedKey = factory.generateSecret(spec)
    // Re-wraps the derived bytes as an AES key that Cipher accepts.
    return SecretKeySpec(derivedKey.encoded, "AES")
}

// Generate a new random AES encryption key
fun generateEncryptionKey(): SecretKey {
    val keyGen = KeyGenerator.getInstance("AES")
    keyGen.init(256) // AES-256
    return keyGen.generateKey()
}

// Extension function to encode ByteArray to Base64
fun ByteArray.toBase64(): String = Base64.getEncoder().encodeToString(this)

// Asynchronously encrypt a byte array using AES-256 in GCM mode
suspend fun encrypt(input: ByteArray): ByteArray =
    withContext(Dispatchers.IO) {
        // Derive key from fixed secret
        val key = deriveKeyFromPassword(fixedSecretKey)

        // GCM needs a fresh IV for every message under the same key, so a random one is drawn per
        // call.
        val iv = ByteArray(12)
        val random = SecureRandom()
        random.nextBytes(iv)

        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        // doFinal appends the 16-byte tag, so a 5-byte input becomes 12 + 5 + 16 = 33 bytes.
        val gcmSpec = GCMParameterSpec(128, iv) // 128-bit tag length
        cipher.init(Cipher.ENCRYPT_MODE, key, gcmSpec)

        val encrypted = cipher.doFinal(input)

        // Prepend IV to the encrypted data
        iv + encrypted
    }

// Asynchronously encrypt a string and return a Base64 encoded encrypted string
suspend fun encrypt(input: String): String {
    val bytes = input.toByteArray(Charsets.UTF_8)
    val encryptedBytes = encrypt(bytes)
    return Base64.getEncoder().encodeToString(encryptedBytes)
}

// Asynchronously decrypt a byte array using AES-256 in GCM mode
suspend fun decrypt(input: ByteArray): ByteArray =
    withContext(Dispatchers.IO) {
        // Extract the 12-byte IV from the beginning
        val iv = input.copyOfRange(0, 12)
        // Input shorter than 12 bytes throws here, and the layout must match the IV prefix that
        // encrypt writes.
        val encryptedData = input.copyOfRange(12, input.size)

        // Derive the same key from the fixed secret
        val key = deriveKeyFromPassword(fixedSecretKey)

        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        val gcmSpec = GCMParameterSpec(128, iv)
        cipher.init(Cipher.DECRYPT_MODE, key, gcmSpec)

        // Throws AEADBadTagException if the data, IV or key differ from those used to encrypt.
        cipher.doFinal(encryptedData)
    }

// Asynchronously decrypt a Base64 encoded encrypted string and return the original string
suspend fun decrypt(input: String): String {
    // Decode from Base64
    val encryptedBytes = Base64.getDecoder().decode(input)

    // Decrypt the byte array
    val decryptedBytes = decrypt(encryptedBytes)

    return String(decryptedBytes, Charsets.UTF_8)
}
