/*
 * Two required ids, sent in JSON under the short names "by" and "to".
 */
package com.norrovan.selections.shareselections

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateShareSelectionRequest(
    @Json(name = "by")
    val sharedByNorleVikId: String,

    @Json(name = "to")
    val sharedToNorleVikId: String
)
