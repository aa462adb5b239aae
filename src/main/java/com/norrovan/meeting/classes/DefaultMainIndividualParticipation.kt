/*
 * A Moshi-readable, parcelable record of one individual's participation that maps its JSON fields
 * onto MainProgramParticipant. Most interface members are plain getters over constructor fields.
 * firstName, email and fullName cast summary back to DefaultMainIndividualParticipationData, and
 * that cast holds because summary always returns mainParticipationData, whose declared type is
 * that class.
 */
package com.norrovan.meeting.classes

import android.os.Parcelable
import com.norrovan.core.datastoreapi.uicopiesstore.I18PlatformConstantEnum
import app.ui.listeners.AgendaTypeAdapter
import kotlinx.parcelize.Parcelize
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import participation.MainProgramParticipant
import participation.ParticipationType
import app.event.model.ParticipantRole
import participation.ParticipationStatus
import participation.ProgramSummary

/**
 * Participation of a single participant, read from JSON and kept as a [Parcelable].
 * */
@Parcelize
@JsonClass(generateAdapter = true)
data class DefaultMainIndividualParticipation(
    override val id: String,
    val reason: String?,
    @Json(name = "eventParticipantAgendaDetail")
    val mainParticipationData: DefaultMainIndividualParticipationData,
    val status: ParticipationStatus,
    val uiVersion: Int,
    @I18PlatformConstantEnum(["programParticipationRole"])
    val role: AgendaTypeAdapter<ParticipantRole>
) : MainProgramParticipant, Parcelable {
    override val role2: String?
        get() = reason

    override val summary: ProgramSummary
        get() = mainParticipationData

    override val sortIndex: Int
        get() = uiVersion

    override val participationType: ParticipationStatus
        get() = status

    /**
     * A missing first name becomes an empty string through orEmpty, so callers never see null
     * here.
     */
    override val firstName: String
        get() = (summary as DefaultMainIndividualParticipationData).firstName.orEmpty()

    /**
     * subtitle resolves to norleVikId in DefaultMainIndividualParticipationData.
     */
    override val email: String
        get() = (summary as DefaultMainIndividualParticipationData).subtitle

    /**
     * title resolves to the nested participation data's eventParticipantId, not to a name.
     */
    override val fullName: String
        get() = (summary as DefaultMainIndividualParticipationData).title

    /**
     * Fixed to PARTICIPANT whatever the JSON holds.
     */
    override val participationType2: ParticipationType
        get() = ParticipationType.PARTICIPANT
}
