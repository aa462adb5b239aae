/*
 * Request body naming who shortlists and who is bookmarked, sent as the keys by and bookmarked.
 */
package com.norrovan.selections.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SelectionShortListCreateRequest(
    @Json(name = "by") val shortListedByNorleVikId: String,
    @Json(name = "bookmarked")val shortListedNorleVikId: String
)
