/*
 * Request body that replaces a note's text, identified by id and uiVersion.
 */
package com.norrovan.melnero

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NoteUpdateRequest (
    val id: String,
    val noteText: String,
    val uiVersion: Int
)
