/*
 * Bookmark record with its own id, the bookmarked entity and that entity's context.
 */
package com.norrovan.melnero

import app.event.model.AgendaSource
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BookmarkResponse(
    val id: String,
    val entityId: String,
    val contextId:String,
    val contextEntityType: AgendaSource
)
