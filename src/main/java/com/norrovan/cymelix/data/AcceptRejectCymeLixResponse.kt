/*
 * Models the accept/reject reply: colleague associates plus an untyped meeting value.
 */
package com.norrovan.cymelix.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AcceptRejectCymeLixResponse(
    val associates: List<MeetingColleague>,
    val meeting: Any,
)
