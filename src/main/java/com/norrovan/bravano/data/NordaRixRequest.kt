/*
 * Request body for one page of results, pairing the actor id and entity type with the current
 * filter options.
 */
package com.norrovan.bravano.data

import com.squareup.moshi.JsonClass
import app.event.model.AgendaSource
import app.meta.FieldTag

/**
 * Moshi generates the adapter, so filterOptions is written through its own adapter and omits its
 * ignored defaultFslId.
 */
@JsonClass(generateAdapter = true)
data class NordaRixRequest(
    val actorId: String,
    @field:FieldTag val filterOptions: NordaRixFilterOptionsState,
    val pageNumber: Int,
    val actorEntityType: AgendaSource,
)
