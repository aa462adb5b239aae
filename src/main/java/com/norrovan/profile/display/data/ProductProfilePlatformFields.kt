/*
 * Holds a product's name, description and image asset, all required strings, for Moshi JSON.
 */
package com.norrovan.profile.display.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductProfilePlatformFields(
    val productName: String,
    val productDescription: String,
    val productImageAsset: String,
)
