/*
 * Holds an id, a ParticipationStatus and an integer uiVersion, which
 * CancelParticipationRequestJsonAdapter reads and writes as JSON.
 */
package com.norrovan.meetings.data.request

import com.squareup.moshi.JsonClass
import participation.ParticipationStatus

@JsonClass(generateAdapter = true)
data class CancelParticipationRequest(
    val id: String,
    val status: ParticipationStatus,
    val uiVersion: Int
)
