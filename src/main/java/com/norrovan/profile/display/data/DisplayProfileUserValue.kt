/*
 * Holds a typed value, under the JSON key value, plus an optional resource string.
 */
package com.norrovan.profile.display.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DisplayProfileUserValue<T>(
  @Json(name = "value") val userValue: T,
  val resource: String?,
)
