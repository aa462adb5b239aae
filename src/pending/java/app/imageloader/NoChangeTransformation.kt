package app.imageloader

import android.graphics.Bitmap
import java.security.MessageDigest

class NoChangeTransformation: d6.f_2() {

    /**
     * These bytes are written into the digest, so editing the string changes every digest built
     * from it.
     */
    private val transformationId = "com.norrovan.core.platformutils.imageloader.NoChangeTransformation"
    private val idBytes = transformationId.toByteArray(u5.f_2.a)

    override fun a(messageDigest: MessageDigest) {
        messageDigest.update(idBytes)
    }

    override fun c(pool: x5.d_2, toTransform: Bitmap, width: Int, height: Int): Bitmap {
        return toTransform
    }

    /**
     * All instances are equal and share one hash.
     */
    override fun equals(other: Any?): Boolean {
        return other is NoChangeTransformation
    }

    override fun hashCode(): Int {
        return transformationId.hashCode()
    }

}
