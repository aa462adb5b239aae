/*
 * Pairs the nested individual participation data with a norleVikId and exposes them as a
 * ProgramSummary, forwarding most fields to participationData. Its JSON adapter reads both from
 * one flat object, not a nested one.
 */
package com.norrovan.meeting.classes

import android.os.Parcelable
import app.meta.FieldTag
import kotlinx.parcelize.Parcelize
import com.squareup.moshi.JsonClass
import participation.ProgramSummary

/**
 * Participant details together with the id of the program participant.
 * */
@Parcelize
@JsonClass(generateAdapter = true)
data class DefaultMainIndividualParticipationData(
    @FieldTag
    val participationData: DefaultProgramIndividualParticipationData,
    val norleVikId: String
) : ProgramSummary, Parcelable {
    override val name: String
        get() = participationData.name
    /**
     * title carries eventParticipantId rather than the name, and subtitle carries norleVikId.
     */
    override val title: String
        get() = participationData.eventParticipantId
    override val subtitle: String
        get() = norleVikId
    override val jobTitle: String?
        get() = participationData.jobTitle
    override val organization: String?
        get() = participationData.eventOrganization
    override val displayName: String
        get() = throw NullPointerException()
    /**
     * May be null, and it is not part of ProgramSummary.
     */
    val firstName: String?
        get() = participationData.firstName
}
