package com.norrovan.profile.edit.product.data

import com.squareup.moshi.JsonClass

/**
 * Wrapper around a single image URL string.
 */
@JsonClass(generateAdapter = true)
data class ImageUrlAsset(
    val url: String,
)
