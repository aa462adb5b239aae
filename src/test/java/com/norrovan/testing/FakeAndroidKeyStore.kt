/*
 * Keys live in one shared map: Store reads and writes it by alias, and AesKeyGenerator puts each
 * key it makes there under the alias from its spec. install must run before anything asks for the
 * "AndroidKeyStore" key store or generator. A generated key lands in the store only if the
 * generator was initialised with a KeyGenParameterSpec.
 */
package com.norrovan.testing

import android.security.keystore.KeyGenParameterSpec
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
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey

/**
 * Robolectric has no Android Keystore, which the session store's encrypted preferences need for
 * their master key. This installs an in-memory "AndroidKeyStore" provider: AES keys generated for
 * an alias are kept in this process and used through the JVM's own ciphers.
 */
object FakeAndroidKeyStore {
    /**
     * Shared by every Store and generator instance and synchronized for use across threads; the
     * linked map keeps aliases in the order they were first stored.
     */
    private val keys = Collections.synchronizedMap(LinkedHashMap<String, Key>())

    fun install() {
        // Only the first call adds the provider; later calls find it by name and change nothing.
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(KeyStoreProvider())
    }

    class KeyStoreProvider : Provider("AndroidKeyStore", "1.0", "In-memory Android Keystore for Robolectric") {
        init {
            // The JCA looks these classes up by name and creates them through their no-argument
            // constructors.
            put("KeyStore.AndroidKeyStore", Store::class.java.name)
            put("KeyGenerator.AES", AesKeyGenerator::class.java.name)
        }
    }

    class Store : KeyStoreSpi() {
        /**
         * The password is ignored; an unknown alias gives null.
         */
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        /**
         * No creation time is kept, so any present alias reports the current time.
         */
        override fun engineGetCreationDate(alias: String): Date? = if (alias in keys) Date() else null
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            keys[alias] = key
        }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) =
            throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) {
            keys.remove(alias)
        }
        /**
         * Enumerates a copy of the aliases, so later changes to the map do not affect it.
         */
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys.toList())
        override fun engineContainsAlias(alias: String): Boolean = alias in keys
        override fun engineSize(): Int = keys.size
        override fun engineIsKeyEntry(alias: String): Boolean = alias in keys
        override fun engineIsCertificateEntry(alias: String): Boolean = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        /**
         * Nothing is written or read, so keys last only as long as this process.
         */
        override fun engineStore(stream: OutputStream?, password: CharArray?) = Unit
        override fun engineLoad(stream: InputStream?, password: CharArray?) = Unit
        override fun engineLoad(param: KeyStore.LoadStoreParameter?) = Unit
    }

    class AesKeyGenerator : KeyGeneratorSpi() {
        private val generator = KeyGenerator.getInstance("AES")
        private var alias: String? = null

        /**
         * With no size given, keys are 256-bit AES; the random source is not passed on.
         */
        override fun engineInit(random: SecureRandom?) = generator.init(256)
        override fun engineInit(keysize: Int, random: SecureRandom?) = generator.init(keysize)
        override fun engineInit(params: AlgorithmParameterSpec?, random: SecureRandom?) {
            // Any other parameter type fails here with a ClassCastException.
            val spec = params as KeyGenParameterSpec
            alias = spec.keystoreAlias
            generator.init(spec.keySize)
        }

        /**
         * The alias stays set on this instance, so each further key replaces the stored one;
         * without a spec the key is returned but not stored.
         */
        override fun engineGenerateKey(): SecretKey = generator.generateKey().also { key ->
            alias?.let { keys[it] = key }
        }
    }
}
