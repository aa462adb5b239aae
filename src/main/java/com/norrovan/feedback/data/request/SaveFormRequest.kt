/*
 * Pairs an event participant id with a list of loosely typed form maps.
 */
package com.norrovan.feedback.data.request

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SaveFormRequest(
    val eventParticipantId: String,
    val feedbackFormRequests: List<Map<Any, Any>>
)
