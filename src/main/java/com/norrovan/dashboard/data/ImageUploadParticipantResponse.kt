/*
 * Holds a participant's id, optional profile picture location and a UI version.
 */
package com.norrovan.dashboard.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ImageUploadParticipantResponse(
    val id: String,
    val profilePictureLocation: String?,
    val uiVersion: Int
)
