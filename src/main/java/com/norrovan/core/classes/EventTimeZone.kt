/*
 * Moshi-serialized time zone whose identifier, abbreviation and description are all required
 * strings.
 */
package com.norrovan.core.classes

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventTimeZone(
    val identifier: String,
    val abbreviation: String,
    val description: String,
)
