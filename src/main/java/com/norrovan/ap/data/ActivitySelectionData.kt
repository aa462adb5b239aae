/*
 * Parcelable selection state parsed from JSON, with the "id" key mapped to selectionId and
 * "participantTimeSlots" mapped to selectedTimeSlotIds; every field is nullable.
 */
package com.norrovan.ap.data

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class ActivitySelectionData(
    @Json(name = "id") val selectionId: String?,
    val uiVersion: Int?,
    @Json(name = "participantTimeSlots") val selectedTimeSlotIds: Set<String>?,
) : Parcelable
