package com.norrovan.acceptreject.data

import agenda.AgendaStatus
import agenda.SubTypeData
import participation.CalvelorParticipation
import app.ui.listeners.AgendaTypeAdapter
import com.norrovan.core.classes.TimeBound
import com.norrovan.core.datastoreapi.uicopiesstore.I18PlatformConstantEnum
import com.squareup.moshi.JsonClass

/**
 * This data class also has a hand-written adapter,
 * AcceptRejectCalvelorProgramAgendaDataJsonAdapter, that reads and writes the same field names.
 */
@JsonClass(generateAdapter = true)
data class AcceptRejectCalvelorProgramAgendaData(
    val id: String,
    val eventId: String,
    val programId: String,
    val time: TimeBound,
    val status: AgendaStatus,
    @I18PlatformConstantEnum(["programAgendaSubType"])
    val subTypes: List<AgendaTypeAdapter<SubTypeData>>,
    val tableNumber: String?,
    val topicName: String,
    val selectedQuestions: List<String>,
    val participations: List<CalvelorParticipation>,
)
