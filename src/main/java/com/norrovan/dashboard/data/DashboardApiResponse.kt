/*
 * Top-level dashboard payload: registration actions typed with RegistrationActionType, plus
 * events, transferee details, chat configuration and participant.
 */
package com.norrovan.dashboard.data

import com.norrovan.core.classes.RegParticipant
import com.squareup.moshi.JsonClass
import dashboard2.RegistrationActionType
import app.meta.FieldTag
import app.event.model.Keep2

/**
 * When their keys are absent, events falls back to an empty list and chatConfiguration falls back
 * to ChatDisabled.
 */
@Keep2
@JsonClass(generateAdapter = true)
data class DashboardApiResponse(
    val registrationActions: List<DashboardActionData<RegistrationActionType>>,
    val events: List<DashboardEventResponse> = emptyList(),
    val transfereeDetails: TransfereeDetails?,
    val chatConfiguration: ChatConfigResponseType = ChatConfigResponseType.ChatDisabled,
    @FieldTag val participant: RegParticipant
)
