/*
 * Moshi model holding the nullable channel_url of a chat channel.
 */
package com.norrovan.notifications.builder.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ChatDataChannel(@Json(name = "channel_url") val channelUrl: String?)
