/*
 * Response carrying the share id under "id", its only required property, plus nullable "by" and
 * "to" ids.
 */
package com.norrovan.selections.shareselections

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateShareSelectionResponse(

    @Json(name = "by")
    val sharedByNorleVikId: String?,

    @Json(name = "to")
    val sharedToNorleVikId: String?,

    @Json(name = "id")
    val selectionSharedId: String
)
