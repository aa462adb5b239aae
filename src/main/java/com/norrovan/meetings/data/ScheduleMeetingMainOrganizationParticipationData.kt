/*
 * Pairs main organization participation data with a masked and a plain email, and exposes the
 * nested values through the NamedItem and ScheduleLocationText properties. As in the other
 * schedule data classes, primaryText is the email, fallbackText the masked email, and
 * secondaryText comes from ScheduleLocationTextUtil.resolveText.
 */
package com.norrovan.meetings.data

import android.os.Parcelable
import com.norrovan.meeting.classes.DefaultMainOrganizationParticipationData
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import app.meta.FieldTag
import participation.NamedItem

@JsonClass(generateAdapter = true)
@Parcelize
data class ScheduleMeetingMainOrganizationParticipationData(
    @field:FieldTag
    val defaultMainOrganizationParticipationData: DefaultMainOrganizationParticipationData,
    val maskedEmail: String?,
    val email: String?
) : ScheduleLocationText, NamedItem, Parcelable {

    override val name: String? get() = defaultMainOrganizationParticipationData.participationData.name
    /**
     * Not an interface override; despite its name it returns the nested organizationId.
     */
    val organizationName: String? get() = defaultMainOrganizationParticipationData.organizationId

    override val primaryText: String?
        get() = email
    override val secondaryText: String?
        get() = ScheduleLocationText.ScheduleLocationTextUtil.resolveText(this)
    override val fallbackText: String?
        get() = maskedEmail
}
