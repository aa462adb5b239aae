/*
 * JSON model of an asset with id, url, name and Int displayOrder.
 */
package com.norrovan.profile.edit.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProfileNodePdfAsset(
    val id: String,
    val url: String,
    val name: String,
    val displayOrder: Int,
)
