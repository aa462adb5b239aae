package com.norrovan.formbuilder.welvira.data

import com.squareup.moshi.JsonClass

/**
 * Represents an uploaded asset response.
 *
 * This data class is annotated with [JsonClass] for Moshi deserialization.
 *
 * @property id Identifier of the asset; required.
 * @property displayOrder Display order of the asset within its context; required.
 * @property contextId Context identifier associated with the asset; may be absent or null.
 * @property name Optional name of the asset; may be absent or null.
 * @property type Optional type of the asset; may be absent or null.
 * @property url URL of the asset; required.
 * @property contentType Content type of the asset; required.
 */
@JsonClass(generateAdapter = true)
data class AssetUploadResponse(
    val id: String, // required
    val displayOrder: Int, // required
    val contextId: String?, // optional, may be null or absent
    val name: String?, // optional, may be null or absent
    val type: String?, // optional, may be null or absent
    val url: String, // required
    val contentType: String // required
)
