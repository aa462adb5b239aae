/*
 * Encrypts and decrypts strings with AES/CBC/PKCS5Padding, keyed from an app id, and carries the
 * cipher text as no-wrap Base64. Both directions use deriveKey and iv, so decrypt must be given
 * the same app id that encrypt used.
 */
package network2

import android.text.TextUtils
import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

internal object CryptoUtils {

    @Throws(Exception::class)
    fun encrypt(appId: String, str: String?): String? {
        // Null or empty input is returned unchanged rather than encrypted.
        if (str == null || TextUtils.isEmpty(str)) return str
        val key = deriveKey(appId)
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, key, ivSpec())
        return Base64.encodeToString(
            cipher.doFinal(
                str.toByteArray(Charsets.UTF_8)
            ), Base64.NO_WRAP
        )
    }

    @Throws(Exception::class)
    fun deriveKey(appId: String): SecretKeySpec? {
        if (TextUtils.isEmpty(appId)) return null
        // Uses the first 16 UTF-8 bytes of the app id. A shorter id leaves the remaining bytes at
        // zero; for example, a 5-byte id fills 5 bytes and leaves 11.
        val keyBytes = ByteArray(16)
        val passwordBytes = appId.toByteArray(Charsets.UTF_8)
        System.arraycopy(
            passwordBytes, 0, keyBytes, 0, if (keyBytes.size > passwordBytes.size) passwordBytes.size else keyBytes.size
        )
        return SecretKeySpec(keyBytes, "AES")
    }

    private fun ivSpec(): IvParameterSpec? = IvParameterSpec(iv)

    @Throws(Exception::class)
    fun decrypt(appId: String, str: String): String {
        // An empty string is returned as is. Any other input must be the no-wrap Base64 of a whole
        // cipher text, or decoding or doFinal throws.
        if (str.isEmpty()) return str
        val key = deriveKey(appId)
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, key, ivSpec())
        val token = Base64.decode(str, Base64.NO_WRAP)
        return String(cipher.doFinal(token), Charsets.UTF_8)
    }

    val iv = byteArrayOf(
        0x0, 0x0, 0x0, 0x0,
        0x0, 0x0, 0x0, 0x0,
        0x0, 0x0, 0x0, 0x0,
        0x0, 0x0, 0x0, 0x0
    )
}
