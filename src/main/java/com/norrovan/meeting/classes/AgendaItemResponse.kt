package com.norrovan.meeting.classes

import com.norrovan.acceptreject.meetings.data.remote.TimeFromToWrapper
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import agenda.AgendaType
import model.Participation
import agenda.SubTypeData

/**
 * Represents a single agenda item response from the server.
 *
 * This class is used to parse the JSON response for an agenda item,
 * which includes details such as the item's ID, time, session data,
 * type, agenda participation, subtypes, note, and participants.
 *
 * The `@JsonClass(generateAdapter = false)` annotation indicates that
 * no adapter is generated for this class.
 *
 * @property id The unique identifier for the agenda item.
 * @property timeFromTo The time range for the agenda item.
 * @property meetingSessionData The meeting session data.
 * @property type The type of agenda item.
 * @property agenda The agenda participation details.
 * @property subTypes A set of sub-type data associated with the agenda item.
 * @property note Optional notes for the agenda item.
 * @property participants A list of meeting participation items.
 */
@JsonClass(generateAdapter = false)
data class AgendaItemResponse(
    @Json(name = "id")
    val id: String,
    @Json(name = "time")
    val timeFromTo: TimeFromToWrapper,
    @Json(name = "timeSession")
    val meetingSessionData: MeetingSessionData,
    val type: AgendaType,
    val agenda: Participation,
    val subTypes: Set<SubTypeData>,
    val note: String?,
    @Json(name = "programParticipations")
    val participants: List<MeetingParticipationItemResponse>
)
