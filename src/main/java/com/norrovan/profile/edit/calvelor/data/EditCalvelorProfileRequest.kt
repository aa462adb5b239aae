package com.norrovan.profile.edit.calvelor.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Serialized with the JSON key "id", so the generated adapter reads and writes "id", not
 * "norleVikId".
 */
@JsonClass(generateAdapter = true)
data class EditCalvelorProfileRequest(
    val uiVersion: Int,
    @Json(name = "id") val norleVikId: String
)
