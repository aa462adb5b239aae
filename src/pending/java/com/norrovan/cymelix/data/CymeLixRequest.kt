package com.norrovan.cymelix.data

import rr.q_2
import rr.v_2

@v_2(generateAdapter = true)
data class CymeLixRequest(
    val meetingId: String,
    @q_2(name = "norleVikId") val myNorleVikId: String,
    val programId: String,
    val associateEventParticipantId: String,
    val meetingListingType: String,
)
