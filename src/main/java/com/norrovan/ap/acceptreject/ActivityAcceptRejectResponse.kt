/*
 * Holds whether an activity was accepted, plus its name and time, as read from JSON.
 */
package com.norrovan.ap.acceptreject

import com.norrovan.core.classes.TimeBound
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActivityAcceptRejectResponse(
    val accepted: Boolean,
    val activityName: String,
    val time: TimeBound,
)
