package com.norrovan.chat.core.response

import com.squareup.moshi.JsonClass

/** The chat platform's error body: its message, error code and error flag. */
@JsonClass(generateAdapter = true)
data class ChatPlatformApiError(
    val message: String,
    val code: Int,
    val error: Boolean,
)
