package com.norrovan.feedback.data.request

import com.squareup.moshi.JsonClass

/**
 * The single required key is norleVikId.
 */
@JsonClass(generateAdapter = true)
data class ProgramFormRequest(
    val norleVikId: String
)
