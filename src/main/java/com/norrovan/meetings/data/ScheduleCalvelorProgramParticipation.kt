/*
 * Describes program participation records that can travel in Android parcels and in JSON. Its one
 * variant holds an id, a status, a role, a uiVersion number and its participation data, each
 * overriding a member of CalvelorParticipation. The participation data uses the JSON key
 * eventParticipantAgendaDetail.
 */
package com.norrovan.meetings.data

import android.os.Parcelable
import com.norrovan.core.datastoreapi.uicopiesstore.I18PlatformConstantEnum
import com.norrovan.meeting.classes.DefaultCalvelorParticipationData
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.ui.listeners.AgendaTypeAdapter
import kotlinx.parcelize.Parcelize
import app.event.model.ParticipantRole
import participation.ParticipationStatus
import participation.CalvelorParticipation

/**
 * Because this is sealed, its implementations must live in this module and package, so a when over
 * this type can list every variant without an else branch.
 */
sealed interface ScheduleCalvelorProgramParticipation : CalvelorParticipation {

    @Parcelize
    @JsonClass(generateAdapter = true)
    data class ScheduleCalvelorMainParticipation(
        override val id: String,
        override val status: ParticipationStatus,
        @I18PlatformConstantEnum(paths = ["programParticipationRole"])
        override val role: AgendaTypeAdapter<ParticipantRole>,
        override val uiVersion: Int,
        @Json(name = "eventParticipantAgendaDetail")
        override val participationData: DefaultCalvelorParticipationData
    ) : ScheduleCalvelorProgramParticipation, Parcelable
}
