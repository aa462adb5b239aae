/*
 * Participant entry read from the JSON names toFirstName, toLastName and to; only selectionShareId
 * may be null.
 */
package com.norrovan.selections.shareselections

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShareSelectionParticipantResponse(
    val selectionShareId: String?,
    @Json(name = "toFirstName")
    val firstName: String,
    @Json(name = "toLastName")
    val lastName: String,
    @Json(name = "to")
    val norleVikId: String,
)
