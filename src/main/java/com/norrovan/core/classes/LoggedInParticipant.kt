/*
 * Holds a participant's profile fields. participantId, firstName, lastName, email, uiVersion and
 * timeZone are required, while the other seven fields are nullable and may be absent from the
 * JSON.
 */
package com.norrovan.core.classes

import model.ReceiptFormView
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoggedInParticipant (
    val participantId: String,
    val firstName:     String,
    val lastName:      String,
    val email:         String,
    val jobLevel:      String?,
    val jobTitle:      String?,
    val company:       String?,
    val profileImageUrl: String?,
    val regType:       ParticipantRegType?,
    val uiVersion:     Int,
    val timeZone:      String,
    val ticketTransferMenuStatus: ReceiptFormView?,
    val attendeeProfileReviewOrApprovalRequired: Boolean?) {
}
