/*
 * Holds two ids and a UI version for Moshi. hashCode folds participationId, eventParticipantId and
 * then uiVersion with factor 31, so string hashes 1 and 2 with uiVersion 3 give (1*31+2)*31+3 =
 * 1026.
 */
package com.norrovan.meetings.data.request

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FollowUpRequest(
    val participationId: String,
    val uiVersion: Int,
    val eventParticipantId: String
) {
    // Field order here differs from the constructor order.
    override fun hashCode(): Int =
        (participationId.hashCode() * 31 + eventParticipantId.hashCode()) * 31 + uiVersion.hashCode()

    override fun toString(): String =
        "FollowUpRequest(participationId=$participationId, eventParticipantId=$eventParticipantId, uiVersion=$uiVersion)"
}
