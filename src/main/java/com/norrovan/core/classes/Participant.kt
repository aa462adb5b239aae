/*
 * Describes a participant with a required id and optional name, contact, job, organization and
 * picture-location strings, two of them stored under different JSON keys.
 */
package com.norrovan.core.classes

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Participant(
    val id: String,
    val firstName: String?,
    val lastName: String?,
    val email: String?,
    val jobLevel: String?,
    val jobTitle: String?,
    @Json(name = "eventOrganization")
    val company: String?,
    @Json(name = "profilePictureLocation")
    val profileImage: String?
)
