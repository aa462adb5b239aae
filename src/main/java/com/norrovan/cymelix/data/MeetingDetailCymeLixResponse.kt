/*
 * Carries the meeting's associates list alongside an untyped meeting detail value.
 */
package com.norrovan.cymelix.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MeetingDetailCymeLixResponse(
    val associates: List<MeetingColleague>,
    val meetingDetail: Any
)
