/*
 * Asks for one page of attendees for a participant, with the filter options to apply.
 */
package com.norrovan.chat.core

import app.meta.FieldTag
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AttendeeListRequest(
    val pageNumber: Int,
    val eventParticipantId: String,
    @FieldTag val filterOptions: AttendeeFilterOptions
)
