/*
 * Decrypts Base64 text that was encrypted with AES in CBC mode with PKCS5 padding, using a key
 * derived from the secret and salt with PBKDF2-HMAC-SHA256.
 */
package dashboard

import android.util.Base64
import timber.log.Timber

import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

class AesDecryptor {
    /**
     * Every call uses this same IV.
     */
    private val iv = IvParameterSpec(
        byteArrayOf(21, 53, 86, 113, 49, 55, 67, 36, 49, 113, 81, 67, 97, 70, 117, 7)
    )

    fun decrypt(strToDecrypt: String, salt: String, secret: String): String {
        // Empty input throws IllegalStateException here, outside the try, so it is not wrapped.
        if (strToDecrypt.isEmpty() || salt.isEmpty() || secret.isEmpty()) {
            throw IllegalStateException("Data inconsistency error")
        }
        try {
            val factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
            // Ten iterations with a 256-bit output, so the cipher runs as AES-256.
            val spec = PBEKeySpec(secret.toCharArray(), salt.toByteArray(Charsets.UTF_8), 10, 256)
            val encoded = factory.generateSecret(spec).encoded
            val secretKey = SecretKeySpec(encoded, "AES")
            val cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING")
            cipher.init(Cipher.DECRYPT_MODE, secretKey, iv)
            val decoded = Base64.decode(strToDecrypt, Base64.DEFAULT)
            val finalDecoded = cipher.doFinal(decoded)
            return String(finalDecoded, Charsets.UTF_8)
        } catch (e: Exception) {
            Timber.tag("AES").e("Error while decrypting: $e")
            // Bad Base64, a wrong key or bad padding is logged and rethrown wrapped in
            // RuntimeException.
            throw RuntimeException(e)
        }
    }
}
