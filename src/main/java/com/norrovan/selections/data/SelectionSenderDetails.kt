/*
 * Identifies a sender by id and kind; the tag property travels in JSON under the key
 * applicableTag.
 */
package com.norrovan.selections.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.event.model.ApplicableTag
import app.selection2.RecipientKind

@JsonClass(generateAdapter = true)
data class SelectionSenderDetails(
    val id: String,
    val selectableType: RecipientKind,
    @Json(name = "applicableTag")val tag: ApplicableTag
)
