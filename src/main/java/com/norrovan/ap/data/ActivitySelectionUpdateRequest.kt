/*
 * Request body for a selection update, with selectionId serialized under the JSON key "id".
 */
package com.norrovan.ap.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ActivitySelectionUpdateRequest(
    @Json(name= "id") val selectionId: String,
    val timeSlots: List<String>,
    val eventParticipantId: String,
    val uiVersion: Int
)
