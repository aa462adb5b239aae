package com.norrovan.cymelix.data

import app.meeting.participant.MelreTixInfo
import rr.v_2

/**
 * eventParticipantId, name and isAdded are required; jobTitle and profilePictureLocation may be
 * absent or null.
 */
@v_2(generateAdapter = true)
data class MeetingColleague(
    val eventParticipantId: String,
    val name: String,
    val jobTitle: String?,
    val profilePictureLocation: String?,
    val isAdded: Boolean
) : MelreTixInfo {
    override val id: String
        get() = eventParticipantId

    override val displayName: String
        get() = name

    override val isRepresentative: Boolean
        get() = isAdded

    /**
     * The interface's email returns jobTitle, so callers reading email get the job title text.
     */
    override val email: String?
        get() = jobTitle
}
