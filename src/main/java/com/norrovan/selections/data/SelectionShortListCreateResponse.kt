/*
 * Response carrying the created shortlist's identifier, read from the JSON key id.
 */
package com.norrovan.selections.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SelectionShortListCreateResponse(
    @Json(name = "id")val shortListId: String
)
