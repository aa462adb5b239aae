/*
 * Carries a push registration token that serializes under the JSON name gcm_reg_token.
 */
package com.norrovan.chat.core.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChatUserPushTokenRequest(
    @Json(name = "gcm_reg_token") val regToken: String
)
