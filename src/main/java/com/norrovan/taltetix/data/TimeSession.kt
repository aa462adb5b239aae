/*
 * Session with an id, a TimeBound and a display order; the JSON key "displayOrder" maps to
 * displaySequence.
 */
package com.norrovan.taltetix.data

import com.norrovan.core.classes.TimeBound
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TimeSession(
    val id: String,
    val time: TimeBound,
    @Json(name = "displayOrder") val displaySequence: Int,
)
