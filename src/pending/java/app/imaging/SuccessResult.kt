/*
 * Holds the drawable a request produced, with its data source, optional memory and disk cache keys
 * and two flags, and compares results by all seven fields.
 */
package app.imaging

import android.graphics.drawable.Drawable

class SuccessResult(
    override val drawable: Drawable,

    override val request: ImageRequest,


    val dataSource: c5.d_2,
    val memoryCacheKey: j5.c_2.b_2?,
    val diskCacheKey: String?,
    val isSampled: Boolean,

    val isPlaceholderCached: Boolean,
) : ImageResult() {

    override fun equals(other: Any?): Boolean {

        // dataSource is compared by identity while the other fields use equals, so two equal but
        // distinct data source objects make results unequal.
        return this === other ||
            other is SuccessResult && drawable == other.drawable &&
            request == other.request && dataSource === other.dataSource && memoryCacheKey == other.memoryCacheKey && diskCacheKey == other.diskCacheKey && isSampled == other.isSampled && isPlaceholderCached == other.isPlaceholderCached
    }

    /**
     * Combines the same seven fields in the same order as equals, with a null key counting as 0.
     */
    override fun hashCode(): Int {
        var result = drawable.hashCode()
        result = 31 * result + request.hashCode()
        result = 31 * result + dataSource.hashCode()
        result = 31 * result + (memoryCacheKey?.hashCode() ?: 0)
        result = 31 * result + (diskCacheKey?.hashCode() ?: 0)
        result = 31 * result + isSampled.hashCode()
        result = 31 * result + isPlaceholderCached.hashCode()
        return result
    }
}
