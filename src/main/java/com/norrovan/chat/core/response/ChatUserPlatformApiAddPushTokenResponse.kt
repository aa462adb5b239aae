/*
 * Holds the platform's reply to adding a push token, with an optional token and type.
 */
package com.norrovan.chat.core.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChatUserPlatformApiAddPushTokenResponse(
    val token: String?,
    val type: String?,
    val user: ChatUserPushPlatformApiResponse
)
