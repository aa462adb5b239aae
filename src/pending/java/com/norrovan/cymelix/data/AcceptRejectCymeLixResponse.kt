package com.norrovan.cymelix.data

import rr.v_2

/**
 * meeting is typed Any, so its contents are parsed without a fixed shape.
 */
@v_2(generateAdapter = true)
data class AcceptRejectCymeLixResponse(
    val associates: List<MeetingColleague>,
    val meeting: Any,
)
