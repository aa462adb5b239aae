/*
 * Pairs shared selection request data with an inboundId; Moshi finds OptInCreateRequestJsonAdapter
 * for it by name.
 */
package com.norrovan.selections.optins

import androidx.annotation.Keep
import app.meta.FieldTag
import com.norrovan.selections.data.SelectionCrudSharedRequestData
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class OptInCreateRequest(
    @FieldTag
    val commonRequestData: SelectionCrudSharedRequestData,
    val inboundId: String
)
