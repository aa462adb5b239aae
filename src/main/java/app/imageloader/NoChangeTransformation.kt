/*
 * A Glide bitmap transformation that returns its input bitmap unchanged. Every instance counts as
 * equal, hashes from the same id string and writes that id's bytes into the disk cache key. Glide
 * therefore treats all instances as one transformation when caching.
 */
package app.imageloader

import android.graphics.Bitmap
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

class NoChangeTransformation: BitmapTransformation() {

    private val transformationId = "com.norrovan.core.platformutils.imageloader.NoChangeTransformation"
    private val idBytes = transformationId.toByteArray(Key.CHARSET)

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(idBytes)
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, width: Int, height: Int): Bitmap {
        return toTransform
    }

    override fun equals(other: Any?): Boolean {
        return other is NoChangeTransformation
    }

    override fun hashCode(): Int {
        return transformationId.hashCode()
    }

}
