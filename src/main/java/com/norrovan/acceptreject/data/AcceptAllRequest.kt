package com.norrovan.acceptreject.data

import com.squareup.moshi.JsonClass

/**
 * Request for accepting all given programs of an event participant.
 */
@JsonClass(generateAdapter = true)
data class AcceptAllRequest(
    val eventParticipantId: String,
    val programIds:         Set<String>
)
