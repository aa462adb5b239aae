/*
 * Carries the five string identifiers of a request; the Kotlin property myNorleVikId travels under
 * the JSON key norleVikId.
 */
package com.norrovan.cymelix.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CymeLixRequest(
    val meetingId: String,
    @Json(name = "norleVikId") val myNorleVikId: String,
    val programId: String,
    val associateEventParticipantId: String,
    val meetingListingType: String,
)
