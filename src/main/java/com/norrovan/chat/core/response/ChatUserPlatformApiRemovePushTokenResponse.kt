/*
 * Holds the platform's reply to removing a push token, with an optional token.
 */
package com.norrovan.chat.core.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChatUserPlatformApiRemovePushTokenResponse(
    val token: String?,
    val user: ChatUserPushPlatformApiResponse
)
