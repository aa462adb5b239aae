/*
 * Describes a chat user to create; profile_url falls back to an empty string when omitted.
 */
package com.norrovan.chat.core.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateChatUserRequest(
    @Json(name = "user_id") val userID: String,
    val nickname: String,
    @Json(name = "profile_url") val profileURL: String = ""
)
