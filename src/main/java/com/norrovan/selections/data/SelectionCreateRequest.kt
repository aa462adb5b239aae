/*
 * Request body for creating a selection: the required shared request data plus two optional
 * strings, serialized through Moshi.
 */
package com.norrovan.selections.data

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import app.meta.FieldTag

@JsonClass(generateAdapter = true)
@Keep
data class SelectionCreateRequest(
    @field:FieldTag
    val commonRequestData: SelectionCrudSharedRequestData,
    val foundYouFromFeaturedFilter: String?,
    val senderReason: String?,
)
