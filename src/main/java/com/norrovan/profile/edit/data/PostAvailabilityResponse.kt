/*
 * Single-field JSON payload with one required Int uiVersion.
 */
package com.norrovan.profile.edit.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PostAvailabilityResponse(
    val uiVersion: Int,
)
