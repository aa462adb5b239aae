/*
 * Holds a note's body and description, both required non-null strings.
 */
package com.norrovan.base.displaynote

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DisplayNoteData(
    val body: String,
    val description: String
)
