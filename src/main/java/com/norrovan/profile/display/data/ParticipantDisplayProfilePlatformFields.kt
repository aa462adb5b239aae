/*
 * Holds participant details for a display profile. The JSON key linkedin maps to linkedInUrl, and
 * jobTitle, linkedInUrl and organizationWebsiteUrl are nullable.
 */
package com.norrovan.profile.display.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ParticipantDisplayProfilePlatformFields(
  val firstName: String,
  val lastName: String,
  val jobTitle: String?,
  val organizationName: String,
  @Json(name = "linkedin") val linkedInUrl: String?,
  val organizationWebsiteUrl: String?,
)
