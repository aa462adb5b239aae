/*
 * Pairs a logged-in participant with the LoggedInNorleVik entries read from programParticipants.
 */
package com.norrovan.core.classes

import app.meta.FieldTag
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NorleVikResponse(
    @FieldTag
    val participant: LoggedInParticipant,
    @Json(name = "programParticipants")
    val loggedInProgramParticipants: List<LoggedInNorleVik>,
)
