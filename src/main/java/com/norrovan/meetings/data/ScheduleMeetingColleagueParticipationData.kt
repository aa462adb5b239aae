/*
 * Carries colleague participation data together with a masked and a plain email, and presents the
 * nested fields through the ParticipantInfo and ScheduleLocationText property names. Each getter
 * reads through to the nested data on every access, so nothing is copied or cached.
 */
package com.norrovan.meetings.data

import android.os.Parcelable
import com.norrovan.meeting.classes.DefaultColleagueParticipationData
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import app.meta.FieldTag
import participation.ParticipantInfo

@JsonClass(generateAdapter = true)
@Parcelize
data class ScheduleMeetingColleagueParticipationData(
    @field:FieldTag
    val defaultColleagueParticipationData: DefaultColleagueParticipationData,
    val maskedEmail: String?,
    val email: String?
) : ScheduleLocationText, ParticipantInfo, Parcelable {

    /**
     * The mapping is not by name: title reads eventParticipantId, organization2 reads norleVikId,
     * organization reads profilePictureLocation and displayName reads eventOrganization.
     */
    override val name: String? get() = defaultColleagueParticipationData.participationData.name
    override val title: String? get() = defaultColleagueParticipationData.participationData.eventParticipantId
    override val organization2: String? get() = defaultColleagueParticipationData.norleVikId
    override val jobTitle: String? get() = defaultColleagueParticipationData.participationData.jobTitle
    override val organization: String? get() = defaultColleagueParticipationData.participationData.profilePictureLocation
    override val displayName: String? get() = defaultColleagueParticipationData.participationData.eventOrganization

    /**
     * primaryText is the email and fallbackText the masked email, while secondaryText is whatever
     * ScheduleLocationTextUtil.resolveText computes from this instance.
     */
    override val primaryText: String?
        get() = email
    override val secondaryText: String?
        get() = ScheduleLocationText.ScheduleLocationTextUtil.resolveText(this)
    override val fallbackText: String?
        get() = maskedEmail

}
