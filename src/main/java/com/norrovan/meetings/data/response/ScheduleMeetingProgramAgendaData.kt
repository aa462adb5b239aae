/*
 * Describes one program agenda entry with its identifiers, time bounds, status, sub-types,
 * participations, optional location, UI version and time slot, for conversion by a generated Moshi
 * adapter.
 */
package com.norrovan.meetings.data.response

import com.norrovan.core.classes.TimeBound
import com.norrovan.core.datastoreapi.uicopiesstore.I18PlatformConstantEnum
import com.norrovan.meetings.data.ScheduleMeetingProgramParticipation
import com.norrovan.meetings.data.ScheduleProgramLocation
import com.squareup.moshi.JsonClass
import app.ui.listeners.AgendaTypeAdapter
import agenda.AgendaStatus
import agenda.SubTypeData

/**
 * Every property except location is non-nullable and has no default, so each must be present and
 * non-null in the JSON being read.
 */
@JsonClass(generateAdapter = true) data class ScheduleMeetingProgramAgendaData(
    val id: String,
    val time: TimeBound,
    val eventId: String,
    val status: AgendaStatus,
    val programId: String,
    @I18PlatformConstantEnum(paths = ["programAgendaSubType"])
    val subTypes: List<AgendaTypeAdapter<SubTypeData>>,
    val participations: List<ScheduleMeetingProgramParticipation>,
    val location: ScheduleProgramLocation?,
    val uiVersion: Int,
    val timeSlotId: String
)
