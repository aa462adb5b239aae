/*
 * Holds the four values serialized for an update request: three string ids and a UI version.
 */
package com.norrovan.bravano.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AddToScheduleUpdateRequest(
    val id: String,
    val programId: String,
    val timeSlotId: String,
    val uiVersion: Int
)
