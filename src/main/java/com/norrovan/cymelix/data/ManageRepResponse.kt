/*
 * Carries a list of meeting reps alongside an untyped meeting value.
 */
package com.norrovan.cymelix.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ManageRepResponse(val meetingReps: List<MeetingRep>, val meeting: Any)
