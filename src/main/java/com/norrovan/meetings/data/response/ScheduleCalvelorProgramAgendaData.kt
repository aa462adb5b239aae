/*
 * Holds one program agenda entry, read from and written to JSON through Moshi; tableNumber and
 * location are its only nullable fields, so they alone may be absent or null.
 */
package com.norrovan.meetings.data.response

import app.ui.listeners.AgendaTypeAdapter
import agenda.AgendaStatus
import agenda.SubTypeData
import com.norrovan.core.classes.TimeBound
import com.norrovan.core.datastoreapi.uicopiesstore.I18PlatformConstantEnum
import com.norrovan.meetings.data.ScheduleProgramLocation
import com.norrovan.meetings.data.ScheduleCalvelorProgramParticipation
import com.squareup.moshi.JsonClass

/**
 * No property has a default, so a missing or null value for any non-nullable property makes
 * decoding fail.
 */
@JsonClass(generateAdapter = true)
data class ScheduleCalvelorProgramAgendaData(
  val id: String,
  val time: TimeBound,
  val eventId: String,
  val status: AgendaStatus,
  val programId: String,
  @I18PlatformConstantEnum(paths = ["programAgendaSubType"])
  val subTypes: List<AgendaTypeAdapter<SubTypeData>>,
  val participations: List<ScheduleCalvelorProgramParticipation>,
  val tableNumber: String?,
  val topicName: String,
  val selectedQuestions: List<String>,
  val location: ScheduleProgramLocation?,
  val uiVersion: Int,
)
