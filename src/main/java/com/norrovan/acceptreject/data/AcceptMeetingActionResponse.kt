package com.norrovan.acceptreject.data

import app.agenda2.AcceptRejectProgramAgenda
import com.norrovan.cymelix.data.MeetingColleague
import com.squareup.moshi.JsonClass

/**
 * Response of a meeting action: the meeting plus its associate colleagues.
 */
@JsonClass(generateAdapter = true)
data class AcceptMeetingActionResponse(
    val meeting: AcceptRejectProgramAgenda,
    val associates: List<MeetingColleague>
)
