/*
 * Body for updating an existing registration: its id and uiVersion together with the original
 * create request.
 */
package com.norrovan.notifications

import app.meta.FieldTag
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateRegTokenRequest(
    val id: String,
    val uiVersion: Int,

    @FieldTag
    val createRequest: RegTokenRequest
)
