/*
 * Top-level organization profile response. productProfiles defaults to an empty list when the JSON
 * omits it.
 */
package com.norrovan.profile.display.data

import app.event.model.Keep2
import com.squareup.moshi.JsonClass

@Keep2
@JsonClass(generateAdapter = true)
data class OrgDisplayProfileResponse(
  val platformFieldsProfile: OrgDisplayProfilePlatformFields,
  val profile: List<DisplayProfileNodeType>,
  val productProfiles: List<DisplayProfileProductNodeData> = emptyList(),
)
