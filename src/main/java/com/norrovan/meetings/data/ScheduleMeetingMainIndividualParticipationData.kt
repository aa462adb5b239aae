/*
 * Carries main individual participation data plus a masked and a plain email, and exposes the
 * nested fields through the ProgramSummary and ScheduleLocationText properties. The getters read
 * through to the nested data each time they are called.
 */
package com.norrovan.meetings.data

import android.os.Parcelable
import com.norrovan.meeting.classes.DefaultMainIndividualParticipationData
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import app.meta.FieldTag
import participation.ProgramSummary

@JsonClass(generateAdapter = true)
@Parcelize
data class ScheduleMeetingMainIndividualParticipationData(
    @field:FieldTag
    val defaultMainIndividualParticipationData: DefaultMainIndividualParticipationData,
    val maskedEmail: String?,
    val email: String?
) : ScheduleLocationText, ProgramSummary, Parcelable {

    override val name: String? get() = defaultMainIndividualParticipationData.participationData.name
    /**
     * title reads eventParticipantId, subtitle norleVikId, organization profilePictureLocation and
     * displayName eventOrganization, so the interface names do not match the source fields.
     */
    override val title: String? get() = defaultMainIndividualParticipationData.participationData.eventParticipantId
    override val subtitle: String? get() = defaultMainIndividualParticipationData.norleVikId
    override val jobTitle: String? get() = defaultMainIndividualParticipationData.participationData.jobTitle
    override val organization: String? get() = defaultMainIndividualParticipationData.participationData.profilePictureLocation
    override val displayName: String? get() = defaultMainIndividualParticipationData.participationData.eventOrganization
    /**
     * Not an interface override; it exposes the nested firstName.
     */
    val displayName2: String? get() = defaultMainIndividualParticipationData.participationData.firstName

    /**
     * primaryText is the email, fallbackText the masked email, and secondaryText is delegated to
     * ScheduleLocationTextUtil.resolveText with this instance.
     */
    override val primaryText: String?
        get() = email
    override val secondaryText: String?
        get() = ScheduleLocationText.ScheduleLocationTextUtil.resolveText(this)
    override val fallbackText: String?
        get() = maskedEmail
}
