/*
 * Signs agent requests with an Ed25519 controller key pair so they can travel as authenticated
 * envelopes. configure must run first: it decodes the Base64 keys, checks they form a pair and
 * derives a key id, then stores all of it in one volatile field. signedEnvelope reads that field,
 * Base64-encodes the request's JSON and stamps it with a time and a nonce. It then signs the
 * envelope and returns a signed copy, or null while no keys are configured.
 */
package com.ralrovio.adcentral.device.tester.ios

import com.ralrovio.adcentral.device.tester.models.AgentRequest
import com.ralrovio.adcentral.device.tester.models.AuthenticatedAgentRequest
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.PrivateKey
import java.security.PublicKey
import java.security.Signature
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec
import java.util.Base64
import java.util.UUID
import kotlinx.serialization.json.Json

/**
 * The clock and nonce source can be injected; the defaults give whole Unix seconds and a random
 * UUID string.
 */
class IosMobileAppRequestSigner(
    private val nowEpochSeconds: () -> Long = { System.currentTimeMillis() / 1_000 },
    private val newNonce: () -> String = { UUID.randomUUID().toString() },
) {
    // Volatile, so a configure on one thread is seen by signers on others; the identity is
    // replaced as a whole, so readers never see old and new keys mixed.
    @Volatile
    private var identity: ControllerIdentity? = null

    fun configure(privateKeyBase64: String, publicKeyBase64: String) {
        require(privateKeyBase64.isNotBlank()) { "The iOS controller private key cannot be blank." }
        require(publicKeyBase64.isNotBlank()) { "The iOS controller public key cannot be blank." }
        val decoder = Base64.getDecoder()
        val keyFactory = KeyFactory.getInstance(KEY_ALGORITHM)
        val privateKey = keyFactory.generatePrivate(
            PKCS8EncodedKeySpec(decoder.decode(privateKeyBase64)),
        )
        val publicKeyBytes = decoder.decode(publicKeyBase64)
        // A bad Base64 string or a key of another type throws here, before identity is touched, so
        // the previous keys stay in use.
        val publicKey = keyFactory.generatePublic(X509EncodedKeySpec(publicKeyBytes))
        // Sign and verify a fixed probe to make sure both keys belong to the same pair.
        val probe = "checkup-ios-controller-key-pair".encodeToByteArray()
        val signature = Signature.getInstance(SIGNATURE_ALGORITHM).run {
            initSign(privateKey)
            update(probe)
            sign()
        }
        val isMatchingPair = Signature.getInstance(SIGNATURE_ALGORITHM).run {
            initVerify(publicKey)
            update(probe)
            verify(signature)
        }
        require(isMatchingPair) {
            "The configured iOS controller keys are not a matching Ed25519 pair."
        }
        // The key id is the Base64 SHA-256 digest of the encoded public key.
        val keyId = Base64.getEncoder().encodeToString(
            MessageDigest.getInstance(KEY_ID_DIGEST).digest(publicKeyBytes),
        )
        identity = ControllerIdentity(privateKey, publicKey, publicKeyBase64, keyId)
    }

    fun signedEnvelope(request: AgentRequest, json: Json): AuthenticatedAgentRequest? {
        // Reading the field once into a local keeps one identity for the whole envelope even if
        // configure runs concurrently.
        val current = identity ?: return null
        val payload = Base64.getEncoder().encodeToString(
            json.encodeToString(
                AgentRequest.serializer(),
                request,
            ).encodeToByteArray(),
        )
        // The envelope is first built with an empty signature, because signingPayload is computed
        // from this unsigned form; the real signature is added through copy.
        val unsigned = AuthenticatedAgentRequest(
            version = ENVELOPE_VERSION,
            keyId = current.keyId,
            issuedAtEpochSeconds = nowEpochSeconds(),
            nonce = newNonce(),
            payload = payload,
            publicKey = current.publicKeyBase64,
            signature = "",
        )
        val signature = Signature.getInstance(SIGNATURE_ALGORITHM).run {
            initSign(current.privateKey)
            update(unsigned.signingPayload().encodeToByteArray())
            sign()
        }
        return unsigned.copy(signature = Base64.getEncoder().encodeToString(signature))
    }

    private data class ControllerIdentity(
        val privateKey: PrivateKey,
        val publicKey: PublicKey,
        val publicKeyBase64: String,
        val keyId: String,
    )

    companion object {
        const val ENVELOPE_VERSION: Int = 1

        private const val KEY_ALGORITHM = "Ed25519"
        private const val SIGNATURE_ALGORITHM = "Ed25519"
        private const val KEY_ID_DIGEST = "SHA-256"
    }
}
