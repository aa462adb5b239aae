/*
 * Notification details model: required title and message, plus a nullable description mapped to
 * the JSON key body.
 */
package com.norrovan.notifications.notificationdetails.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotificationDetailsResponse(
  val title: String,
  val message: String,
  @Json(name = "body") val description: String?,
)
