package com.norrovan.attendees.data

import app.chat.channels.AttendeeListType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * searchText goes over the wire as freeText, and that name is also used when the object is
 * flattened into AttendeeListRequest.
 */
@JsonClass(generateAdapter = true)
data class AttendeeFilterOptions(
        /**
         * Free-text search, sent as `freeText`.
         */
        @Json(name = "freeText")
        val searchText: String,

        /**
         * Qualifiers that filter the loaded list.
         */
        val listTypes: List<AttendeeListType>,
)
