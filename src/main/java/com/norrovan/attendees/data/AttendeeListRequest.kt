/*
 * One page request of attendees for an event participant, with filter options attached.
 */
package com.norrovan.attendees.data

import com.squareup.moshi.JsonClass
import app.meta.FieldTag

@JsonClass(generateAdapter = true)
data class AttendeeListRequest(
    val pageNumber: Int,
    val eventParticipantId: String,

    @FieldTag
    val filterOptions: AttendeeFilterOptions,
)
