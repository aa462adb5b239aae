/*
 * Carries a chat user's id from user_id and an optional active flag from is_active.
 */
package com.norrovan.chat.core

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChatUserPlatformApiResponse(
    @Json(name = "user_id") val userID: String,
    @Json(name = "is_active") val isActive: Boolean?
)
