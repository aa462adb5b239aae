package com.norrovan.meetings.data

import com.squareup.moshi.JsonClass

/**
 * Both fields are nullable, so a missing or null key in the JSON yields null rather than a parse
 * error.
 */
@JsonClass(generateAdapter = true)
data class ScheduleProgramLocation(
    val displayLabel: String?,
    val eventSector: String?
) {
    // Non-empty parts joined with ", ", or null when both parts are empty.
    val summary: String?
        get() = listOfNotNull(displayLabel.takeIf { !it.isNullOrEmpty() },
        eventSector.takeIf { !it.isNullOrEmpty() }).joinToString().takeIf { !it.isNullOrEmpty() }

}
