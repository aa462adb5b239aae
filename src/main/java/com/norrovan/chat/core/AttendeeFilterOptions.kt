/*
 * Holds the attendee list filter: search text, sent as freeText in JSON, and the list types to
 * include.
 */
package com.norrovan.chat.core

import app.chat.channels.AttendeeListType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AttendeeFilterOptions(
    @Json(name = "freeText") val searchText: String,
    val listTypes: List<AttendeeListType>
)
