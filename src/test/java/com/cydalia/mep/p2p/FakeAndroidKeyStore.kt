/*
 * Lets code that asks the JCA for an "AndroidKeyStore" key store or RSA key pair generator run on
 * a plain JVM. install() registers the provider, and it must run before the first such request;
 * HostApp calls it first thing in onCreate. The provider routes both requests to Generator and
 * Store by class name. Both share the one entries map, so a pair made for a KeyGenParameterSpec
 * alias can then be read back through the KeyStore. Entries live in memory only.
 */
package com.cydalia.mep.p2p

import android.security.keystore.KeyGenParameterSpec
import java.security.Key
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyPairGeneratorSpi
import java.security.KeyStore
import java.security.KeyStoreSpi
import java.security.PrivateKey
import java.security.PublicKey
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import java.util.concurrent.ConcurrentHashMap

/**
 * The host's stand-in for Android's key store, which the JVM lacks: a JCA provider named
 * "AndroidKeyStore" that keeps entries in memory and makes RSA key pairs for a KeyGenParameterSpec.
 */
object FakeAndroidKeyStore {
    /**
     * Every entry Generator stores and Store reads or writes. Only engineDeleteEntry removes one.
     */
    private val entries = ConcurrentHashMap<String, KeyStore.Entry>()

    fun install() {
        // Without this check, each HostApp start would try to add the provider again. Added last,
        // it is found only when asked for by name.
        if (Security.getProvider("AndroidKeyStore") == null) {
            Security.addProvider(AndroidKeyStoreProvider())
        }
    }

    class AndroidKeyStoreProvider : java.security.Provider("AndroidKeyStore", "1.0", "In-memory stand-in for the Android key store") {
        init {
            // The JCA creates these classes by reflection from their names, so each needs a public
            // no-argument constructor.
            put("KeyStore.AndroidKeyStore", Store::class.java.name)
            put("KeyPairGenerator.RSA", Generator::class.java.name)
        }
    }

    /** A certificate that only carries the public key of a generated pair. */
    class KeyCertificate(private val key: PublicKey) : Certificate("X.509") {
        /**
         * Returns the public key's encoding rather than a real certificate encoding.
         */
        override fun getEncoded(): ByteArray = key.encoded
        /**
         * Accepts every key without checking anything.
         */
        override fun verify(key: PublicKey?) {}
        override fun verify(key: PublicKey?, sigProvider: String?) {}
        override fun toString() = "KeyCertificate(${key.algorithm})"
        override fun getPublicKey(): PublicKey = key
    }

    class Generator : KeyPairGeneratorSpi() {
        private var alias: String? = null
        /**
         * Used when neither initialize call sets a size.
         */
        private var size = 2048

        override fun initialize(keysize: Int, random: SecureRandom?) {
            size = keysize
        }

        override fun initialize(params: AlgorithmParameterSpec, random: SecureRandom?) {
            // Any other spec type throws ClassCastException.
            val spec = params as KeyGenParameterSpec
            alias = spec.keystoreAlias
            // A spec without a size keeps the current one.
            if (spec.keySize > 0) size = spec.keySize
        }

        override fun generateKeyPair(): KeyPair {
            // The real pair comes from the JDK's SunRsaSign, named explicitly so the request
            // cannot land back in this provider.
            val pair = KeyPairGenerator.getInstance("RSA", "SunRsaSign").apply { initialize(size) }.generateKeyPair()
            // A generator set up by key size alone has no alias, so its pair is returned but not
            // stored.
            alias?.let { entries[it] = KeyStore.PrivateKeyEntry(pair.private, arrayOf<Certificate>(KeyCertificate(pair.public))) }
            return pair
        }
    }

    class Store : KeyStoreSpi() {
        override fun engineGetKey(alias: String, password: CharArray?): Key? = (entries[alias] as? KeyStore.PrivateKeyEntry)?.privateKey
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = (entries[alias] as? KeyStore.PrivateKeyEntry)?.certificateChain
        override fun engineGetCertificate(alias: String): Certificate? = when (val e = entries[alias]) {
            is KeyStore.PrivateKeyEntry -> e.certificate
            is KeyStore.TrustedCertificateEntry -> e.trustedCertificate
            else -> null
        }
        /**
         * No creation time is kept, so any existing entry reports the current time.
         */
        override fun engineGetCreationDate(alias: String): Date? = if (entries.containsKey(alias)) Date() else null
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            entries[alias] = KeyStore.PrivateKeyEntry(key as PrivateKey, chain)
        }
        /**
         * Keys given as raw bytes are rejected.
         */
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) {
            entries[alias] = KeyStore.TrustedCertificateEntry(cert)
        }
        override fun engineDeleteEntry(alias: String) {
            entries.remove(alias)
        }
        /**
         * A copy of the keys, so later changes do not disturb the enumeration.
         */
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(entries.keys.toList())
        override fun engineContainsAlias(alias: String) = entries.containsKey(alias)
        override fun engineSize() = entries.size
        override fun engineIsKeyEntry(alias: String) = entries[alias] is KeyStore.PrivateKeyEntry
        override fun engineIsCertificateEntry(alias: String) = entries[alias] is KeyStore.TrustedCertificateEntry
        /**
         * Scans every alias and compares certificates by equals.
         */
        override fun engineGetCertificateAlias(cert: Certificate): String? = entries.keys.firstOrNull { engineGetCertificate(it) == cert }
        override fun engineStore(stream: java.io.OutputStream?, password: CharArray?) {}
        /**
         * Does nothing, yet KeyStore.load(null) must still be called first, since KeyStore refuses
         * other calls until loaded.
         */
        override fun engineLoad(stream: java.io.InputStream?, password: CharArray?) {}
        /**
         * Ignores the protection parameter.
         */
        override fun engineGetEntry(alias: String, protParam: KeyStore.ProtectionParameter?): KeyStore.Entry? = entries[alias]
    }
}
