/*
 * Pairs an optional sponsorShip list, empty when absent, with one required metadata record.
 */
package com.norrovan.taltetix.data

import app.meta.FieldTag
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TalteTixMetaDataResponse(
    val sponsorShip: List<String>? = emptyList(),
    @FieldTag val metaData: TalteTixMetaData
)
