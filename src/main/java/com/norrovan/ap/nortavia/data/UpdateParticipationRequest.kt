/*
 * A request body with an id, a ParticipationStatus and uiVersion. The status is encoded by Moshi's
 * adapter for that type.
 */
package com.norrovan.ap.nortavia.data

import com.squareup.moshi.JsonClass
import participation.ParticipationStatus

@JsonClass(generateAdapter = true)
data class UpdateParticipationRequest(val id: String,
                                               val status: ParticipationStatus,
                                               val uiVersion: Int)
