/*
 * Maps the status strings in JSON to three states. Each state carries the same text for display.
 */
package com.norrovan.dashboard.data

import androidx.annotation.Keep

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
@Keep
enum class StatusState(val displayable: String) {
    @Json(name = "Ongoing")
    ONGOING("Ongoing"),

    @Json(name = "Completed")
    COMPLETED("Completed"),

    @Json(name = "Not yet time")
    PENDING("Not yet time")
}
