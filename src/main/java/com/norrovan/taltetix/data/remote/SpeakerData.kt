/*
 * Holds one speaker as decoded from JSON by Moshi; two properties take different JSON key names,
 * and only the four nullable strings may be absent.
 */
package com.norrovan.taltetix.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SpeakerData(
    val id: String,
    val eventParticipantId: String,
    val firstName: String,
    val lastName: String,
    @Json(name = "companyDisplayName") val company: String,
    val jobTitle: String?,
    val bio: String?,
    @Json(name = "profileImageLocation") val profileImageUrl: String?,
    val socialMediaUrl: String?,
    val featured: Boolean,
)
