/*
 * Holds a participation entry; JSON "displayOrder" fills displaySequence, and an absent role or
 * display flag defaults to empty and true.
 */
package com.norrovan.taltetix.data

import app.event.model.Keep2
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep2
@JsonClass(generateAdapter = true)
data class TalteTixParticipationData(
    val id: String,
    val eventParticipantId: String,
    val role: String = "",
    @Json(name = "displayOrder")
    val displaySequence: Int,
    val displayRoleOnTalteTixItem: Boolean = true,
)
