/*
 * A parcelable record of an organization's participation, with optional data for an individual
 * participant, that maps its JSON fields onto MainParticipantWithItem. namedItem returns the
 * organization data, and email and fullName cast it back to
 * DefaultMainOrganizationParticipationData. That cast holds because namedItem always returns
 * organizationParticipationData. summary is null whenever the individual data is null, so callers
 * of summary must handle null, unlike with the individual participation type.
 */
package com.norrovan.meeting.classes

import android.os.Parcelable
import com.norrovan.core.datastoreapi.uicopiesstore.I18PlatformConstantEnum
import app.ui.listeners.AgendaTypeAdapter
import kotlinx.parcelize.Parcelize
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import participation.MainParticipantWithItem
import participation.ParticipationType
import participation.NamedItem
import app.event.model.ParticipantRole
import participation.ParticipationStatus
import participation.ProgramSummary

/**
 * Participation of an organization, optionally together with the participation
 * data of an individual participant.
 * */
@Parcelize
@JsonClass(generateAdapter = true)
data class DefaultMainOrganizationParticipation(
    override val id: String,
    val reason: String?,
    @Json(name = "organizationParticipationDetail")
    val organizationParticipationData: DefaultMainOrganizationParticipationData,
    @Json(name = "eventParticipantAgendaDetail")
    val mainParticipationData: DefaultMainIndividualParticipationData?,
    val status: ParticipationStatus,
    val uiVersion: Int,
    @I18PlatformConstantEnum(["programParticipationRole"])
    val role: AgendaTypeAdapter<ParticipantRole>
) : MainParticipantWithItem, Parcelable {
    /**
     * The free-text reason is exposed as role2, separate from the typed role field.
     */
    override val role2: String?
        get() = reason

    /**
     * The organization's name from its participation data, not a person's first name.
     */
    override val firstName: String
        get() = organizationParticipationData.participationData.name

    override val namedItem: NamedItem?
        get() = organizationParticipationData

    override val summary: ProgramSummary?
        get() = mainParticipationData

    override val sortIndex: Int
        get() = uiVersion

    override val participationType: ParticipationStatus
        get() = status

    /**
     * email and fullName both return organizationId, so the two give the same string.
     */
    override val email: String
        get() = (namedItem as DefaultMainOrganizationParticipationData).organizationId

    override val fullName: String
        get() = (namedItem as DefaultMainOrganizationParticipationData).organizationId

    /**
     * Fixed to ORGANIZATION whatever the JSON holds.
     */
    override val participationType2: ParticipationType
        get() = ParticipationType.ORGANIZATION
}
