/*
 * Holds the two string ids sent as an agenda form request.
 */
package com.norrovan.feedback.data.request

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AgendaFormRequest(
    val programAgendaId: String,
    val norleVikId: String
)
