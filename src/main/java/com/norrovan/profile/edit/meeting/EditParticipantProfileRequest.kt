/*
 * Immutable EditProfileRequest holding profileFormId, uiVersion and norleVikId, which Moshi
 * converts through EditParticipantProfileRequestJsonAdapter.
 */
package com.norrovan.profile.edit.meeting

import profile.editmeeting.EditProfileRequest
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class EditParticipantProfileRequest(
  val profileFormId: String,
  val uiVersion: Int,
  val norleVikId: String
) : EditProfileRequest
