/*
 * Holds a location record whose JSON key "name" maps to the title property.
 */
package com.norrovan.taltetix.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Location(
    val id: String,
    @Json(name = "name")
    val title: String,
    val description: String?,
    val uiVersion: Int,
)
