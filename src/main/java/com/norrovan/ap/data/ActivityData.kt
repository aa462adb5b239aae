/*
 * Parcelable activity record parsed from JSON, where activityId, name and timeSlots must be
 * present, while assets falls back to an empty list and type to null when absent.
 */
package com.norrovan.ap.data

import android.os.Parcelable
import app.sellano.ParticipantCallbacks
import com.norrovan.meeting.classes.ProgramAsset
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class ActivityData(
    val activityId: String,
    val name: String,
    val description: String?,
    val instructions: String?,
    val label: String?,
    val location: String?,
    val timeSlots: List<ActivityTimeSlot>,
    val assets: List<ProgramAsset> = emptyList(),
    val bannerImage: ActivityBannerImage?,
    val type: ParticipantCallbacks? = null,
) : Parcelable
