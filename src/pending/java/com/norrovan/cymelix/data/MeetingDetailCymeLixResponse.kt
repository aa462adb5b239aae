package com.norrovan.cymelix.data

import rr.v_2

/**
 * Both fields are required; meetingDetail stays untyped as Any.
 */
@v_2(generateAdapter = true)
data class MeetingDetailCymeLixResponse(
    val associates: List<MeetingColleague>,
    val meetingDetail: Any
)
