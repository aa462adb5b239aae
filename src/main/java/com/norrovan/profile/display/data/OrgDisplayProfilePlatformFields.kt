/*
 * Holds organization details. organizationName and organizationUrl are required, while the logo
 * and description may be null.
 */
package com.norrovan.profile.display.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OrgDisplayProfilePlatformFields(
  val organizationName: String,
  val organizationLogo: String?,
  val organizationUrl: String,
  val organizationDescription: String?,
)
