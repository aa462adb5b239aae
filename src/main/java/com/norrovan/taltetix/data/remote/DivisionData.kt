package com.norrovan.taltetix.data.remote

import com.squareup.moshi.JsonClass

/**
 * One division of an event's agenda (a day part or a stage), shown as a tab above the list.
 */
@JsonClass(generateAdapter = true)
data class DivisionData(
    val id: String,
    val displayLabel: String,
)
