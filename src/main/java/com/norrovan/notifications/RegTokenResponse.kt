/*
 * The backend's reply to a token registration: a record id and its uiVersion, both required.
 */
package com.norrovan.notifications

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RegTokenResponse(
    val id: String,
    val uiVersion: Int
)
