/*
 * Wraps one DisplayNoteData under the JSON key "value".
 */
package com.norrovan.base.displaynote

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DisplayNoteResponse(
    val value: DisplayNoteData
)
