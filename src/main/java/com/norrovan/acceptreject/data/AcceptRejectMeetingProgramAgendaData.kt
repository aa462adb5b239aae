/*
 * Describes one meeting program agenda for the accept/reject flow; every property is required and
 * has no default.
 */
package com.norrovan.acceptreject.data

import agenda.AgendaStatus
import agenda.SubTypeData
import com.norrovan.core.classes.TimeBound
import com.norrovan.core.datastoreapi.uicopiesstore.I18PlatformConstantEnum
import app.ui.listeners.AgendaTypeAdapter
import com.squareup.moshi.JsonClass

/**
 * The annotation on subTypes is also handed to Moshi when the adapter looks up the subTypes list
 * adapter.
 */
@JsonClass(generateAdapter = true)
data class AcceptRejectMeetingProgramAgendaData(
    val id: String,
    val programId: String,
    val time: TimeBound,
    val eventId: String,
    val status: AgendaStatus,

    @I18PlatformConstantEnum(
        paths = ["programAgendaSubType"]
    )
    val subTypes: List<AgendaTypeAdapter<SubTypeData>>,
    val participations: List<AcceptRejectMeetingProgramParticipation>,
    val processType: String,
)
