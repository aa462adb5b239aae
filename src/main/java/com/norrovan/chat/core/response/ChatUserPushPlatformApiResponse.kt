/*
 * Identifies a user by an ID that is read from and written to user_id.
 */
package com.norrovan.chat.core.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChatUserPushPlatformApiResponse(
    @Json(name = "user_id") val userID: String
)
