/*
 * Delete request body whose selectionIdToBeDeleted property travels under the JSON key "id".
 */
package com.norrovan.selections.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SelectionDeleteRequest(
    @Json(name = "id") val selectionIdToBeDeleted: String,
    val uiVersion: Int,
)
