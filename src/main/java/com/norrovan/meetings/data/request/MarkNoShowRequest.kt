/*
 * Holds two ids, a UI version and a no-show flag for Moshi. hashCode folds these in toString's
 * order with factor 31 and adds 1 or 0 for the flag, so string hashes 1 and 2, uiVersion 3 and
 * true give 1026*31+1 = 31807.
 */
package com.norrovan.meetings.data.request

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MarkNoShowRequest(
    val participationId: String,
    val uiVersion: Int,
    val eventParticipantId: String,
    val markMeetingAsNoShow: Boolean
) {
    // Field order here differs from the constructor order.
    override fun hashCode(): Int =
        ((participationId.hashCode() * 31 + eventParticipantId.hashCode()) * 31 + uiVersion.hashCode()) * 31 +
            (if (markMeetingAsNoShow) 1 else 0)

    override fun toString(): String =
        "MarkNoShowRequest(participationId=$participationId, eventParticipantId=$eventParticipantId, " +
            "uiVersion=$uiVersion, markMeetingAsNoShow=$markMeetingAsNoShow)"
}
