/*
 * Carries a nullable id and productProfileFormId, two required identifiers and an integer
 * uiVersion, converted to and from JSON by a Moshi adapter.
 */
package com.norrovan.profile.edit.product.addeditproduct.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AddOrEditProductRequest(
    val id: String?,
    val registrationParticipantId: String,
    val productProfileFormId: String?,
    val programOrganizationId: String,
    val uiVersion: Int,
)
