/*
 * JSON model of an asset with a required id, url and Int displayOrder.
 */
package com.norrovan.profile.edit.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProfileNodeAsset(
    val id: String,
    val url: String,
    val displayOrder: Int,
)
