package com.norrovan.cymelix.data

import rr.v_2

/**
 * Both fields are required; a response missing either one fails to parse rather than defaulting.
 */
@v_2(generateAdapter = true)
data class ManageRepResponse(val meetingReps: List<MeetingRep>, val meeting: Any)
