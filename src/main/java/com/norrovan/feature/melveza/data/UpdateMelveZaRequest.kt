/*
 * Request body fields: organizationId and registrationParticipantId may be null, and the other
 * three may not.
 */
package com.norrovan.feature.melveza.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateMelveZaRequest(
    val fieldViewType: String,
    val initiatorRegistrationParticipantId: String,
    val organizationId: String?,
    val workEmail: String,
    val registrationParticipantId: String?
)
