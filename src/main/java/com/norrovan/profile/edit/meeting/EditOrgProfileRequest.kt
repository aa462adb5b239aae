/*
 * Immutable EditProfileRequest carrying id, uiVersion and programId, which Moshi converts through
 * EditOrgProfileRequestJsonAdapter.
 */
package com.norrovan.profile.edit.meeting

import profile.editmeeting.EditProfileRequest
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class EditOrgProfileRequest(
  val id: String,
  val uiVersion: Int,
  val programId: String
) : EditProfileRequest
