/*
 * Describes one meeting representative and exposes it as MelreTixInfo: norleVikId is returned as
 * id, name as displayName, isAdded as isRepresentative, and jobTitle as email.
 */
package com.norrovan.cymelix.data

import app.meeting.participant.MelreTixInfo
import com.squareup.moshi.JsonClass

/**
 * Same shape as MeetingColleague but keyed by norleVikId instead of eventParticipantId.
 */
@JsonClass(generateAdapter = true)
data class MeetingRep(
    val norleVikId: String,
    val name: String,
    val jobTitle: String?,
    val profilePictureLocation: String?,
    val isAdded: Boolean
) : MelreTixInfo {
    override val id: String
        get() = norleVikId

    override val displayName: String
        get() = name

    override val isRepresentative: Boolean
        get() = isAdded

    override val email: String?
        get() = jobTitle

}
