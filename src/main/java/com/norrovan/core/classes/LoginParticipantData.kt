/*
 * Pairs a user id, read from the JSON key id, with that user's participant roles.
 */
package com.norrovan.core.classes

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.event.model.ParticipantRole

@JsonClass(generateAdapter = true)
data class LoginParticipantData(
    @Json(name = "id") val loggedInUserId: String,
    val participantRoles: List<ParticipantRole>
)
