/*
 * Holds a registration participant as parsed from JSON, with @Json names mapping wire keys such as
 * workEmail onto shorter property names; the name, contact and job fields may be null.
 */
package com.norrovan.core.classes

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.event.model.ParticipantSubRole
@JsonClass(generateAdapter = true)
data class RegParticipant(
    @Json(name = "registrationParticipantId")
    val id: String,
    val firstName: String?,
    val lastName: String?,
    val company: String?,
    @Json(name = "workEmail")
    val email: String?,
    val uiVersion: Int,
    // Image related fields
    @Json(name = "profilePictureLocation") val profileImageUrl: String?,
    val participantSubRoles: Set<ParticipantSubRole>,
    val eventSeriesId: String,
    val reviewRequired: Boolean?,
    val buyer: Boolean?,
    val organizationId: String?,
    val ptBadgeQRData: String,
    val jobTitle: String?,
    val confirmationNumber: String?,
) {
    /**
     * True only when the sub-role set contains EMPLOYEE_IN_TRANSITION; an empty set gives false.
     */
    fun isEmployeeInTransition() = participantSubRoles.contains(ParticipantSubRole.EMPLOYEE_IN_TRANSITION)
}
