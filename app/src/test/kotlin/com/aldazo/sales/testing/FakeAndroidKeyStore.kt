package com.aldazo.sales.testing

import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStore
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Date
import java.util.Enumeration
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey

/**
 * The JVM has no "AndroidKeyStore"; the session store (EncryptedSharedPreferences) needs one. This provider keeps
 * its keys in memory, so TokenManager runs under Robolectric as on a device.
 */
object FakeAndroidKeyStore {
    /**
     * load(null) creates an empty store that is never backed by a file. It is shared by every
     * Store and AesGenerator instance the JCA creates.
     */
    internal val keys: KeyStore = KeyStore.getInstance("PKCS12").apply { load(null) }

    @Synchronized
    fun install() {
        // Makes install idempotent: a second runner in the same JVM finds the provider and adds
        // nothing.
        if (Security.getProvider("AndroidKeyStore") != null) return
        Security.addProvider(object : Provider("AndroidKeyStore", 1.0, "in-memory AndroidKeyStore for tests") {
            init {
                // The JCA instantiates these classes by name through their no-arg constructors, so
                // they must stay public nested classes without constructor parameters.
                put("KeyStore.AndroidKeyStore", Store::class.java.name)
                put("KeyGenerator.AES", AesGenerator::class.java.name)
            }
        })
    }

    class Store : KeyStoreSpi() {
        /**
         * Passwords are ignored on both read and write; entries are always kept with a null
         * password.
         */
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys.getKey(alias, null)
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        override fun engineGetCreationDate(alias: String): Date = Date()
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<Certificate>?) =
            keys.setKeyEntry(alias, key, null, chain)
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<Certificate>?) = throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) = keys.deleteEntry(alias)
        override fun engineAliases(): Enumeration<String> = keys.aliases()
        override fun engineContainsAlias(alias: String): Boolean = keys.containsAlias(alias)
        override fun engineSize(): Int = keys.size()
        override fun engineIsKeyEntry(alias: String): Boolean = keys.isKeyEntry(alias)
        override fun engineIsCertificateEntry(alias: String): Boolean = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        /**
         * Store and load do nothing, so the keys live only in memory for as long as keys exists.
         */
        override fun engineStore(stream: OutputStream?, password: CharArray?) {}
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
    }

    class AesGenerator : KeyGeneratorSpi() {
        private var alias: String? = null
        private var size = 256

        override fun engineInit(random: SecureRandom?) {}
        override fun engineInit(keysize: Int, random: SecureRandom?) { size = keysize }
        override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) {
            // Reads the alias and key size by reflection, so any spec with getKeystoreAlias and
            // getKeySize getters works without a compile-time dependency; a spec without them
            // throws NoSuchMethodException.
            alias = params.javaClass.getMethod("getKeystoreAlias").invoke(params) as String
            size = params.javaClass.getMethod("getKeySize").invoke(params) as Int
        }

        override fun engineGenerateKey(): SecretKey {
            // A size of zero or below falls back to 256, so a spec reporting 0 gives a 256-bit
            // key, while 128 gives a 128-bit key.
            val key = KeyGenerator.getInstance("AES", "SunJCE").apply { init(if (size > 0) size else 256) }.generateKey()
            // The key is stored only when a spec supplied an alias; keys generated without one are
            // returned but cannot be fetched from Store later.
            alias?.let { keys.setKeyEntry(it, key, null, null) }
            return key
        }
    }
}
