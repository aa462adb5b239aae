/*
 * Moshi model of a chat payload with an optional channel and nullable push_title.
 */
package com.norrovan.notifications.builder.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ChatData(
    val channel: ChatDataChannel?,
    @Json(name = "push_title") val pushTitle: String?
)
