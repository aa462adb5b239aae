/*
 * Describes one meeting colleague and exposes it as MelreTixInfo: eventParticipantId serves as id,
 * name as displayName, isAdded as isRepresentative, and jobTitle is what email returns.
 */
package com.norrovan.cymelix.data

import app.meeting.participant.MelreTixInfo
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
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

    override val email: String?
        get() = jobTitle
}
