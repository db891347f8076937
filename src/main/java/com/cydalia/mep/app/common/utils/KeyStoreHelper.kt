/*
 * Signs strings with RSA keys held in the Android Keystore, and loads or creates those key pairs.
 * getKeyPair looks up an alias and rebuilds a KeyPair from the private key entry and its
 * certificate's public key. signWithAuthKey uses one fixed alias and returns a SHA256withRSA
 * signature as unwrapped Base64, or null when that key is absent. getOrCreateKeyPair generates a
 * 2048-bit pair when the alias is missing.
 */
package com.cydalia.mep.app.common.utils

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.Signature
import timber.log.Timber

fun signWithAuthKey(stringToSign: String): String? {
    // This function never creates the key, so it returns null until getOrCreateKeyPair has made a
    // key under this alias.
    getKeyPair("Cydalia Siirto Authorization Key")?.private?.let { privateKey ->
        val bytesToSign = stringToSign.toByteArray()
        return Signature.getInstance("SHA256withRSA").run {
            initSign(privateKey)
            update(bytesToSign)
            Base64.encodeToString(sign(), Base64.NO_WRAP)
        }
    }

    return null
}

fun getOrCreateKeyPair(alias: String): KeyPair {
    return getKeyPair(alias)
        .also { Timber.d("Loaded key $alias") }
        ?:
        KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore")
            .run {
                // The key may encrypt, decrypt and sign, using PKCS#1 padding and SHA-256 or
                // SHA-512 digests, so the SHA256withRSA signing above is allowed.
                initialize(
                    KeyGenParameterSpec.Builder(
                        alias,
                        KeyProperties.PURPOSE_DECRYPT or
                            KeyProperties.PURPOSE_ENCRYPT or
                            KeyProperties.PURPOSE_SIGN
                    )
                        .setKeySize(2048)
                        .setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA512)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                        .setSignaturePaddings(KeyProperties.SIGNATURE_PADDING_RSA_PKCS1)
                        .build()
                )
                generateKeyPair()
                .also { Timber.d("Generated key $alias") }
            }
}

fun getKeyPair(alias: String): KeyPair? {
    val ks = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
    return ks.getEntry(alias, null)?.let {
        // If the alias holds an entry of another kind, this cast throws ClassCastException instead
        // of returning null.
        val pke = it as KeyStore.PrivateKeyEntry
        KeyPair(pke.certificate.publicKey, pke.privateKey)
    }
}

/**
 * The key store functions above as an object, for the places that are handed one.
 */
class KeyStoreHelper {
    /**
     * Each method names the top-level function in full, because an unqualified call would resolve
     * to the member itself and recurse.
     */
    fun signWithAuthKey(stringToSign: String): String? = com.cydalia.mep.app.common.utils.signWithAuthKey(stringToSign)

    fun getOrCreateKeyPair(alias: String): KeyPair = com.cydalia.mep.app.common.utils.getOrCreateKeyPair(alias)

    fun getKeyPair(alias: String): KeyPair? = com.cydalia.mep.app.common.utils.getKeyPair(alias)
}
