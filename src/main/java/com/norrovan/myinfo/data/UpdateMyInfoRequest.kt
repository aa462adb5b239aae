/*
 * Carries the four fields of a profile update request, all required and non-null.
 */
package com.norrovan.myinfo.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateMyInfoRequest(
  val registrationParticipantId: String,
  val uiVersion: Int,
  val updateForRole: String,
  val viewType: String,
)
